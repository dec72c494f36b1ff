/*
 * Adds one failure callback, carrying a numeric code and a message, to the shared events.
 */
package com.dalnezo.sdk.ad.listener;

/**
 * 原生横幅回调
 */
public interface NativeBannerListener extends AdEventListener {
    void onAdFailed(int code, String msg);
}
