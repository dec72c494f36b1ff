/*
 * Adds video start and completion, plus separate show and load failures, to the shared events.
 */
package com.dalnezo.sdk.ad.listener;

/**
 * 插屏视频回调
 */
public interface InterstitialVideoListener extends AdEventListener {
    void onVideoStart();

    void onVideoComplete();

    void onAdFailed(String errorMsg);

    void onLoadFailed(String errorMsg);
}
