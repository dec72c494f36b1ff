package com.dalnezo.sdk.ad.listener;

/**
 * 原生横幅回调
 */
public interface NativeBannerListener {
    void onAdShow();

    void onAdClick();

    void onAdClosed();

    void onAdFailed(int code, String msg);
}
