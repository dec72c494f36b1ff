/*
 * Adds two message-carrying failure callbacks to the shared show, click and close events.
 */
package com.dalnezo.sdk.ad.listener;

/**
 * 模板横幅回调：加载失败与展示失败分开回调
 */
public interface BannerListener extends AdEventListener {
    void onAdFailed(String errorMsg);

    void onLoadFailed(String errorMsg);
}
