package com.common.common.store;

import android.content.Context;

public interface StoreCallback {
    Context getAppContext();

    boolean isDebug();

    void log(String tag, String msg);
}
