/*
 * Adds two message-carrying failure callbacks to the shared show, click and close events.
 */
package com.dalnezo.sdk.ad.listener;

/**
 * 模板插屏回调：加载失败与展示失败分开回调
 */
public interface InterstitialListener extends AdEventListener {
    void onAdFailed(String errorMsg);

    void onLoadFailed(String errorMsg);
}
