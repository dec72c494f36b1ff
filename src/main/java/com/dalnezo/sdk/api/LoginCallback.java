/*
 * Login outcome: a LoginResult on success, or an error code and a message on failure.
 */
package com.dalnezo.sdk.api;

/**
 * 登录回调
 */
public interface LoginCallback {
    void onSuccess(LoginResult loginResult);

    void onFailed(int errorCode, String message);
}
