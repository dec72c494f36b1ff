/*
 * Thin wrappers over android.util.Log at debug, info and error level. Each call checks
 * GameConfig.isLogEnabled() when it runs, so while logging is off messages are dropped rather than
 * buffered.
 */
package com.dalnezo.common.utils;

import android.util.Log;

import com.dalnezo.sdk.config.GameConfig;

/**
 * 日志：仅在配置 ENABLE_LOG 打开时输出到系统log
 */
public final class Logger {

    public static void debug(String tag, String msg) {
        if (GameConfig.isLogEnabled()) {
            Log.d(tag, msg);
        }
    }

    public static void info(String tag, String msg) {
        if (GameConfig.isLogEnabled()) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        if (GameConfig.isLogEnabled()) {
            Log.e(tag, msg);
        }
    }
}
