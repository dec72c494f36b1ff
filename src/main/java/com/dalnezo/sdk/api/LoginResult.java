package com.dalnezo.sdk.api;

/**
 * 登录结果
 */
public class LoginResult {
}
