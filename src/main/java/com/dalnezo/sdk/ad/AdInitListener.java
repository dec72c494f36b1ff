/*
 * Receives the result of ad network setup; onFailure gets the network's code and a message.
 */
package com.dalnezo.sdk.ad;

/**
 * 广告平台初始化回调
 */
public interface AdInitListener {
    void onSuccess();

    void onFailure(int code, String msg);
}
