/*
 * Outcome of ad SDK initialization; a failure reports only an integer error code.
 */
package com.dalnezo.sdk.api;

/**
 * 渠道广告SDK初始化回调
 */
public interface SdkInitCallback {
    void onSuccess();

    void onFailed(int errorCode);
}
