package com.dalnezo.sdk.config;

import android.content.Context;

public class SdkInitializer {
    private static SdkInitializer instance;
    private static Context appContext;

    /**
     * Public, so constructing one directly replaces the static appContext outside of init.
     */
    public SdkInitializer(Context context) {
        appContext = context;
    }

    /**
     * Only the first call stores its context. Later calls are ignored.
     */
    public static void init(Context context) {
        if (instance == null) {
            synchronized (SdkInitializer.class) {
                if (instance == null) {
                    instance = new SdkInitializer(context);
                }
            }
        }
    }
}
