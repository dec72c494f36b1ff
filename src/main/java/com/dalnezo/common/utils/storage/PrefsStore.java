/*
 * Wraps the private SharedPreferences file "com.dalnezo.launch", which holds a saved identity
 * string and a launch counter. Each of() call makes a new wrapper over the same file. Reads fall
 * back to an empty string and 0, and writes use commit(), so they block until the value is
 * written.
 */
package com.dalnezo.common.utils.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 启动信息存储：游戏版本标识与启动次数
 */
public final class PrefsStore {

    private final SharedPreferences prefs;

    private PrefsStore(Context context) {
        prefs = context.getSharedPreferences("com.dalnezo.launch", Context.MODE_PRIVATE);
    }

    public static PrefsStore of(Context context) {
        return new PrefsStore(context);
    }

    public String getSavedIdentity() {
        return prefs.getString("identity", "");
    }

    public void saveIdentity(String identity) {
        prefs.edit().putString("identity", identity).commit();
    }

    public int getLaunchCount() {
        return prefs.getInt("launch_count", 0);
    }

    public void setLaunchCount(int count) {
        prefs.edit().putInt("launch_count", count).commit();
    }
}
