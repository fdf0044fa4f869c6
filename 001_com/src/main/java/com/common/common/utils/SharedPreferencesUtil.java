/*
 * Every method resolves a SharedPreferences by file name through getPrefs, which uses
 * UserAppHelper.curApp() when the Context is null. This is why the overloads with and without a
 * Context reach the same file. All writes use apply, so the next read sees a new value at once
 * while the disk write happens later. The singleton holds no fields beyond itself.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.common.UserAppHelper;

/**
 * SharedPreferences 读写.
 * 带 Context 与不带 Context (用 UserAppHelper.curApp()) 的方法读写同一个文件 SP_NAME;
 * WithTag 方法读写以 tag 命名的独立文件.
 * SP_NAME 的读取方法遇到类型不符的值 (如以 getInt 读取字符串值) 时按没有值处理, 返回默认值;
 * WithTag 读取方法此时抛出 ClassCastException, 由调用方处理.
 */
public class SharedPreferencesUtil {
    private static final String SP_NAME = "COMMON_SP";

    /**
     * The field is volatile so the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile SharedPreferencesUtil instance;

    public static SharedPreferencesUtil getInstance() {
        if (instance == null) {
            synchronized (SharedPreferencesUtil.class) {
                if (instance == null) {
                    instance = new SharedPreferencesUtil();
                }
            }
        }
        return instance;
    }

    private SharedPreferencesUtil() {
    }

    private SharedPreferences getPrefs(Context context, String name) {
        if (context == null) {
            // A null Context is not an error here: it is replaced by the current application, so
            // getBoolean(null, k, d) reads the same file as getBoolean(k, d).
            context = UserAppHelper.curApp();
        }
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private SharedPreferences getPrefs(Context context) {
        return getPrefs(context, SP_NAME);
    }

    // ---------------- boolean ----------------

    public boolean getBoolean(Context context, String key, boolean defValue) {
        try {
            return getPrefs(context).getBoolean(key, defValue);
        } catch (ClassCastException e) {
            // 同一个键存着别的类型的值：按没有值处理
            return defValue;
        }
    }

    public boolean getBoolean(String key, boolean defValue) {
        return getBoolean(UserAppHelper.curApp(), key, defValue);
    }

    public void setBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        setBoolean(UserAppHelper.curApp(), key, value);
    }

    // ---------------- int ----------------

    public int getInt(Context context, String key, int defValue) {
        // After setString("k", "5"), getInt("k", 0) returns 0 rather than 5, because the stored
        // type decides and no conversion is tried.
        try {
            return getPrefs(context).getInt(key, defValue);
        } catch (ClassCastException e) {
            // 同一个键存着别的类型的值：按没有值处理
            return defValue;
        }
    }

    public int getInt(String key, int defValue) {
        return getInt(UserAppHelper.curApp(), key, defValue);
    }

    public void setInt(Context context, String key, int value) {
        // apply updates the in-memory map at once, so getInt on the same key right after returns
        // the new value even before the disk write finishes.
        getPrefs(context).edit().putInt(key, value).apply();
    }

    public void setInt(String key, int value) {
        setInt(UserAppHelper.curApp(), key, value);
    }

    // ---------------- long ----------------

    public long getLong(Context context, String key, long defValue) {
        try {
            return getPrefs(context).getLong(key, defValue);
        } catch (ClassCastException e) {
            // 同一个键存着别的类型的值：按没有值处理
            return defValue;
        }
    }

    public long getLong(String key, long defValue) {
        return getLong(UserAppHelper.curApp(), key, defValue);
    }

    public void setLong(Context context, String key, long value) {
        getPrefs(context).edit().putLong(key, value).apply();
    }

    public void setLong(String key, long value) {
        setLong(UserAppHelper.curApp(), key, value);
    }

    // ---------------- String ----------------

    public String getString(Context context, String key, String defValue) {
        try {
            return getPrefs(context).getString(key, defValue);
        } catch (ClassCastException e) {
            // 同一个键存着别的类型的值：按没有值处理
            return defValue;
        }
    }

    public String getString(String key, String defValue) {
        return getString(UserAppHelper.curApp(), key, defValue);
    }

    public void setString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }

    public void setString(String key, String value) {
        setString(UserAppHelper.curApp(), key, value);
    }

    public void removeSharePrefParam(String key) {
        // Removes the key from the SP_NAME file only. Keys stored with a tag are not touched.
        getPrefs(UserAppHelper.curApp()).edit().remove(key).apply();
    }

    // ---------------- tag: 独立文件 ----------------

    public boolean getBooleanWithTag(String tag, String key, boolean defValue) {
        // The tag is used directly as the file name, so a tag equal to "COMMON_SP" reads the same
        // file as the untagged methods. Without a catch here, a type mismatch reaches the caller
        // as ClassCastException.
        return getPrefs(UserAppHelper.curApp(), tag).getBoolean(key, defValue);
    }

    public void setBooleanWithTag(String tag, String key, boolean value) {
        getPrefs(UserAppHelper.curApp(), tag).edit().putBoolean(key, value).apply();
    }

    public int getIntWithTag(String tag, String key, int defValue) {
        return getPrefs(UserAppHelper.curApp(), tag).getInt(key, defValue);
    }

    public void setIntWithTag(String tag, String key, int value) {
        getPrefs(UserAppHelper.curApp(), tag).edit().putInt(key, value).apply();
    }

    public String getStringWithTag(String tag, String key, String defValue) {
        return getPrefs(UserAppHelper.curApp(), tag).getString(key, defValue);
    }

    public void setStringWithTag(String tag, String key, String value) {
        getPrefs(UserAppHelper.curApp(), tag).edit().putString(key, value).apply();
    }
}
