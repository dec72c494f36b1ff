/*
 * Carries one ad type code, read back through getType, for loading ads by type.
 */
package com.dalnezo.sdk.ad;

/**
 * 按类型加载广告的请求，类型同全屏广告：1 原生插屏，2 模板插屏，3 插屏视频
 */
public class AdRequest {
    private final int type;

    public AdRequest(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
