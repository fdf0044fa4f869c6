// Stand-in for com.safedk.android.internal.DexBridge (AppLovin SafeDK, outside SDK, not served): the hook the
// SafeDK build plugin puts at the start of Application.onCreate. SafeDK's SDK monitoring is not here, so it does
// nothing.
package com.safedk.android.internal;

import android.app.Application;

public class DexBridge {

    public static void appClassOnCreateBefore(Application application) {
    }
}
