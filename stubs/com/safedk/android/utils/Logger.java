// Stand-in for com.safedk.android.utils.Logger (AppLovin SafeDK, outside SDK, not served): the log call that the
// SafeDK build plugin puts before wrapped startActivity calls. Writes to logcat under the tag "SafeDK".
package com.safedk.android.utils;

import android.util.Log;

public class Logger {

    public static void d(String msg) {
        Log.d("SafeDK", msg);
    }
}
