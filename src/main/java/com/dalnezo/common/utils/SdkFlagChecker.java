/*
 * Tells whether the running app's manifest marks it debuggable, by testing FLAG_DEBUGGABLE in its
 * ApplicationInfo flags.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * SDK调试标志：应用是否为可调试包
 */
public final class SdkFlagChecker {

    public static boolean isEnabled(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
