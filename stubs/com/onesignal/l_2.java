// Stand-in for com.onesignal.l_2 (OneSignal SDK, outside code, not served): the obfuscated name of OneSignal's
// preferences helper (OSSharedPreferences), string values in a SharedPreferences file.
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

public class l_2 {
    private final Context context;

    public l_2(Context context) {
        this.context = context.getApplicationContext();
    }

    /** OneSignal 的偏好文件名 */
    public String getPreferencesName() {
        return "OneSignal";
    }

    public String getString(String prefsName, String key, String defValue) {
        return prefs(prefsName).getString(key, defValue);
    }

    public void saveString(String prefsName, String key, String value) {
        prefs(prefsName).edit().putString(key, value).apply();
    }

    private SharedPreferences prefs(String prefsName) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }
}
