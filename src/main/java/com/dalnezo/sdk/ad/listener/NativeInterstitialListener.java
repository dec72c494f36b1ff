/*
 * Adds one failure callback, carrying a numeric code and a message, to the shared events.
 */
package com.dalnezo.sdk.ad.listener;

/**
 * 原生插屏回调
 */
public interface NativeInterstitialListener extends AdEventListener {
    void onAdFailed(int code, String msg);
}
