/*
 * Shared show, click and close callbacks, extended by the banner, interstitial and native
 * listeners.
 */
package com.dalnezo.sdk.ad.listener;

/**
 * 广告展示、点击与关闭的回调
 */
public interface AdEventListener {
    void onAdShow();

    void onAdClick();

    void onAdClosed();
}
