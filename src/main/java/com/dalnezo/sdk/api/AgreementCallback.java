/*
 * The two outcomes of the user agreement dialog: agreed or declined.
 */
package com.dalnezo.sdk.api;

/**
 * 用户协议弹窗回调
 */
public interface AgreementCallback {
    void onAgree();

    void onDisagree();
}
