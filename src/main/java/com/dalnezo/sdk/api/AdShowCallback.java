/*
 * Outcome of showing an ad by type: shown, closed, or failed with a message.
 */
package com.dalnezo.sdk.api;

/**
 * 按类型展示广告的回调
 */
public interface AdShowCallback {
    void onAdShow();

    void onAdClosed();

    void onAdFailed(String errorMsg);
}
