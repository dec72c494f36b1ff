package com.dalnezo.sdk.ad.listener;

/**
 * 原生插屏回调
 */
public interface NativeInterstitialListener {
    void onAdShow();

    void onAdClick();

    void onAdClosed();

    void onAdFailed(int code, String msg);
}
