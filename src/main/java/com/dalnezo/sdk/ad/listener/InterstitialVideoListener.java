package com.dalnezo.sdk.ad.listener;

/**
 * 插屏视频回调
 */
public interface InterstitialVideoListener {
    void onAdShow();

    void onVideoStart();

    void onVideoComplete();

    void onAdClick();

    void onAdClosed();

    void onAdFailed(String errorMsg);

    void onLoadFailed(String errorMsg);
}
