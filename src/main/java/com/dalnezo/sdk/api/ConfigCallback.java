/*
 * Outcome of the switch configuration request; a failure carries only a message.
 */
package com.dalnezo.sdk.api;

/**
 * 开关配置请求回调；失败时沿用默认策略
 */
public interface ConfigCallback {
    void onSuccess();

    void onFailed(String message);
}
