/*
 * Reports whether the device is a foldable by checking the hinge-angle system feature first and
 * then a hinge-angle sensor, so either signal alone gives true.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

/**
 * 折叠屏判断：设备带铰链角度传感器（Android 11 起的系统特性 / 传感器类型）即视为折叠屏。
 */
public class FolderScreenUtils {

    public static boolean isFolderScreen(Context context) {
        // Both the feature constant and the sensor type were added in Android 11 (API 30), so
        // earlier releases answer false without querying.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        if (pm != null && pm.hasSystemFeature(PackageManager.FEATURE_SENSOR_HINGE_ANGLE)) {
            return true;
        }
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_HINGE_ANGLE) != null;
    }
}
