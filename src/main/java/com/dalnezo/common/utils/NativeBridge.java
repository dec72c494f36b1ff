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

    public static String buildSignedUrl(String class_name, String function_name) {
        // Appends with '?', so the string from queryUa is expected to carry no query of its own.
        // The timestamp changes on every call.
        return createJni().queryUa(class_name, function_name) + "?t=" + System.currentTimeMillis();
    }

    public static void reportNative(String class_name, String function_name, String arg) {
        createJni().invokeStatic(class_name, function_name, arg);
    }

    public static String buildTimedUrl(String class_name, String function_name) {
        return createJni().queryPp(class_name, function_name) + "?t=" + System.currentTimeMillis();
    }
}
