/*
 * Lazily created singleton wrapping one SharedPreferences file and its editor. prefs and editor
 * stay null until initXiaomiPrefs calls openPrefs, so any get or put before that throws
 * NullPointerException. Each put commits synchronously. Missing keys read back as "", 0, 0L or
 * false, or as the given default for getBoolean.
 */
package com.dalnezo.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsManager {

    private static PrefsManager instance;

    private static final byte[] lock = new byte[0];

    private SharedPreferences prefs;

    private SharedPreferences.Editor editor;

    private PrefsManager() {
    }

    /**
     * The outer check skips locking once an instance exists, and the inner one stops two threads
     * that both saw null from each creating one.
     */
    public static PrefsManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new PrefsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Calling this again replaces both fields, so later reads and writes go to the newly opened
     * file.
     */
    private void openPrefs(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void initXiaomiPrefs(Context context) {
        openPrefs(context, "com.xiaomi.mobilead_settings");
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        // commit writes synchronously and its boolean success result is discarded; every put
        // method does the same.
        editor.commit();
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public boolean getFlag(String key) {
        return prefs.getBoolean(key, false);
    }

}
