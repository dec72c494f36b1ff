/*
 * Static wrappers over the DalneZoJni interface. The agreement and privacy builders append "?t="
 * plus the current milliseconds to the queried base, so repeated calls return different strings.
 * reportNative forwards a class name, function name and argument to invokeStatic.
 */
package com.dalnezo.common.utils;

import com.dalnezo.jni.DalneZoJni;
import com.dalnezo.jni.DalneZoJniImpl;

public final class NativeBridge {

    /**
     * Each call makes a fresh DalneZoJniImpl; nothing is cached between calls.
     */
    private static DalneZoJni createJni() {
        return new DalneZoJniImpl();
    }

    public static String buildAgreementUrl(String channel, String cpName) {
        return createJni().queryUa(channel, cpName) + "?t=" + System.currentTimeMillis();
    }

    public static void reportNative(String class_name, String function_name, String arg) {
        createJni().invokeStatic(class_name, function_name, arg);
    }

    public static String buildPrivacyUrl(String channel, String cpName) {
        return createJni().queryPp(channel, cpName) + "?t=" + System.currentTimeMillis();
    }
}
