/*
 * Reports whether a load by ad type finished, or failed with a message.
 */
package com.dalnezo.sdk.ad.listener;

/**
 * 按类型加载广告的回调
 */
public interface AdLoadListener {
    void onAdLoaded();

    void onAdFailed(String errorMsg);
}
