/*
 * Splash ad lifecycle callbacks; errors carry a numeric code and a message.
 */
package com.dalnezo.sdk.ad.listener;

/**
 * 开屏广告回调
 */
public interface SplashAdListener {
    void onShow();

    void onClicked();

    void onClosed();

    void onError(int errCode, String errMsg);
}
