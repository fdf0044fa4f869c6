/*
 * Reads and sets screen brightness as a percentage, using the activity window's brightness
 * override and falling back to the system setting scaled by the device maximum.
 */
package com.common.common.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtils {
    
    /**
     * Looks up the framework integer resource for the maximum brightness setting; returns 255 when
     * the resource is missing or the lookup throws.
     */
    private static int getMaxScreenBrightness() {
        try {
            Resources systemResources = Resources.getSystem();
            int resId = systemResources.getIdentifier(
                    "config_screenBrightnessSettingMaximum", "integer", "android");
            if (resId != 0) {
                return systemResources.getInteger(resId);
            }
        } catch (Exception e) {

        }
        return 255;
    }
    
    public static int getScreenBrightness(Activity activity) {
        float screenBrightness = activity.getWindow()
                .getAttributes().screenBrightness;
        // -1 is the window's "no override" value, which means the system brightness setting
        // applies.
        if (screenBrightness == -1) {
            try {
                int systemBrightness = Settings.System.getInt(
                        activity.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS);
                // A system value above the maximum leaves screenBrightness at -1, and the next
                // check turns that into 50%. Example: 128 out of 255 gives 0.502, which is
                // returned as 50.
                if (systemBrightness <= getMaxScreenBrightness()) {
                    screenBrightness = systemBrightness * 1.0f / getMaxScreenBrightness();
                }
            } catch (Exception e) {

            }
        }
        if (screenBrightness == -1 || screenBrightness <= 0) {
            screenBrightness = 0.5f;
        }
        // The cast truncates, so 0.506 becomes 50.
        return (int) (screenBrightness * 100);
    }
    
    public static void setScreenBrightness(Activity activity,int brightness) {
        if (brightness < 1) {
            brightness = 1;
        }
        // Input is clamped to 1–100 and mapped to 0.01–1.0, so 0 or a negative value becomes 0.01
        // and 150 becomes 1.0.
        float realBrightness = (brightness > 100 ? 100 : brightness) / 100f;
        setWindowBrightness(activity, realBrightness);
    }

    private static void setWindowBrightness(Activity activity, float brightness) {
        LogUtils.LogD("COMBrightnessUtil","changeBrightness:"+ brightness);
        // 限制在0.01到1之间
        if (brightness < 0.01f) {
            brightness = 0.01f;
        } else if (brightness > 1) {
            brightness = 1;
        }
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = brightness;
        // The change applies only to this window and leaves the system setting unchanged.
        window.setAttributes(lp);
    }
}
