/*
 * Each getInstance call builds a new helper bound to the given context, and nothing is cached.
 * Both public methods read the insets live from the decor view through getDisplayCutout, so
 * calling them before the window is attached gives the no-notch values. getNotchInfo looks up the
 * cutout itself and again through getNotchHeight.
 */
package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import org.json.JSONObject;

/**
 * 刘海屏（DisplayCutout，Android 9 及以上）信息。需要传入已显示窗口的 Activity：
 * 窗口还没有挂上、不是 Activity 或系统低于 Android 9 时按没有刘海处理。
 */
public class NotchHelper {

    private static final String TAG = "COM-NotchHelper";

    private final Context context;

    /**
     * The constructor is protected so NotchUtils can subclass while outside code goes through
     * getInstance.
     */
    protected NotchHelper(Context context) {
        this.context = context;
    }

    public static NotchHelper getInstance(Context context) {
        return new NotchHelper(context);
    }

    /**
     * 刘海深度（像素）：顶部、左侧、右侧安全边距中最大的一个，没有刘海时为 0。
     */
    public int getNotchHeight() {
        DisplayCutout cutout = getDisplayCutout();
        if (cutout == null) {
            return 0;
        }
        // Insets of top 80, left 0 and right 0 give 80. The bottom inset is never considered here.
        return Math.max(cutout.getSafeInsetTop(), Math.max(cutout.getSafeInsetLeft(), cutout.getSafeInsetRight()));
    }

    /**
     * 刘海信息 JSON：hasNotch、notchHeight 和四边的安全边距（像素）。
     */
    public String getNotchInfo() {
        DisplayCutout cutout = getDisplayCutout();
        JSONObject json = new JSONObject();
        try {
            // A cutout that sits only at the bottom, with safeInsetBottom 60, gives notchHeight 0
            // and hasNotch false, while safeInsetBottom still reports 60.
            int height = getNotchHeight();
            json.put("hasNotch", height > 0);
            json.put("notchHeight", height);
            json.put("safeInsetTop", cutout == null ? 0 : cutout.getSafeInsetTop());
            json.put("safeInsetBottom", cutout == null ? 0 : cutout.getSafeInsetBottom());
            json.put("safeInsetLeft", cutout == null ? 0 : cutout.getSafeInsetLeft());
            json.put("safeInsetRight", cutout == null ? 0 : cutout.getSafeInsetRight());
        } catch (Exception e) {
            // A JSONException from put stops filling the object, so the returned string holds only
            // the keys written before the failure.
            LogUtils.LogD(TAG, "getNotchInfo error: " + e.getMessage());
        }
        return json.toString();
    }

    private DisplayCutout getDisplayCutout() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P || !(context instanceof Activity)) {
            return null;
        }
        Activity activity = (Activity) context;
        if (activity.getWindow() == null) {
            return null;
        }
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }
}
