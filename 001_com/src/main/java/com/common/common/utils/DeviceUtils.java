/*
 * Returns whatever PlatformIds.DeviceIds.getMac() yields.
 */
package com.common.common.utils;

import android.content.Context;

public class DeviceUtils{
    public static String getMac(Context context){
        return PlatformIds.DeviceIds.getMac();
    }
}
