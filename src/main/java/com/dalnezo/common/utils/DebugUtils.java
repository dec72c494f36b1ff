/*
 * Holds a static enabled flag that starts false and is not set here. getPlaceholder returns a
 * constant empty string, and the other two methods only test enabled against their arguments.
 */
package com.dalnezo.common.utils;

import android.app.Application;
import android.text.TextUtils;

public final class DebugUtils {

    private static boolean enabled;

    public static String getPlaceholder() {
        return "";
    }

    public static void checkConfig(Application app, final String appKeyName, String appKeyValue) {
        if (enabled && !TextUtils.isEmpty(appKeyName) && TextUtils.isEmpty(appKeyValue)) {
        }
    }

    public static void logDebug(String value) {
        if (!enabled) {
        }
    }
}
