/*
 * Typed getters and setters on a single SharedPreferences file opened once by a lazily created
 * singleton. Every setter commits with apply, so a read made right after a write already sees the
 * new value in memory.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 游戏侧存储 (C++ 游戏的 UserDefault): 读写 Cocos2d-x 引擎使用的 SharedPreferences 文件,
 * 与 SharedPreferencesUtil 的平台存储是不同的文件.
 */
public class PrefsHelper {
    private static final String PREFS_NAME = "Cocos2dxPrefsFile";

    private static volatile PrefsHelper instance;

    private final SharedPreferences prefs;

    public static PrefsHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PrefsHelper.class) {
                if (instance == null) {
                    // The application context is stored, so keeping the singleton never holds on
                    // to the Activity passed by the first caller. Contexts passed by later callers
                    // are ignored.
                    instance = new PrefsHelper(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private PrefsHelper(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBooleanValue(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getIntValue(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public String getStringValue(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void setBooleanValue(String key, boolean value) {
        // apply updates the in-memory map at once and writes to disk in the background, so no disk
        // I/O blocks the caller.
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setIntValue(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void setStringValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
