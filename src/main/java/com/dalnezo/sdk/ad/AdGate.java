/*
 * Allows ads only when at least 30 whole seconds have passed since the stored
 * splash_close_time_millis. Integer division truncates the gap, so a close 29.9 s ago gives 29 and
 * the gate stays shut.
 */
package com.dalnezo.sdk.ad;

import com.dalnezo.common.utils.PrefsManager;

/**
 * 广告闸门：开屏关闭、退出或点击广告后30s内关闭
 */
public final class AdGate {

    private static final AdGate instance = new AdGate();

    private AdGate() {
    }

    public static AdGate getInstance() {
        return instance;
    }

    public boolean isOpen() {
        long closeTime = PrefsManager.getInstance().getLong("splash_close_time_millis");
        return (System.currentTimeMillis() - closeTime) / 1000 >= 30;
    }
}
