/*
 * Shows toasts through a lazily created singleton. Most entry points go through showToastEx, which
 * reposts itself to the main looper when called off the main thread.
 */
package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.common.common.UserAppHelper;

/**
 * Toast工具
 */
public class ToastUtils {
    private static ToastUtils instance;

    private ToastUtils() {
    }

    public static ToastUtils getInstances() {
        if (instance == null) {
            instance = new ToastUtils();
        }
        return instance;
    }

    /**
     * Shows immediately on the calling thread, without the main-looper hop; a null context does
     * nothing.
     */
    public void showToast(Context context, String msg, int duration) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, msg, duration).show();
    }

    public void showToastEx(Context context, String msg, boolean isLong) {
        if (context == null) {
            return;
        }
        // A Toast needs a looper thread, so a background call reposts this same call to the main
        // thread and returns.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> showToastEx(context, msg, isLong));
            return;
        }
        if (isLong) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(Context context, String msg) {
        showToastEx(context, msg, false);
    }


    public void showToastLong(Context context, String msg) {
        showToastEx(context, msg, true);
    }

    /**
     * Toasts appear only for a non-finishing Activity. Any other context, including the
     * Application, is only logged.
     */
    public void showToastInThread(final Context context, final String message, final boolean longDuration) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastEx(context, message, longDuration);
                    }
                });
                return;
            }
        }
        LogUtils.LogD("COM-ToastUtils", "");
    }

    /**
     * Uses the current Application as the context and goes through showToastEx, so it can be
     * called from any thread.
     */
    public void showToast(String msg) {
        showToast(UserAppHelper.curApp(), msg);
    }

    public void showToastLong(String msg) {
        showToastLong(UserAppHelper.curApp(), msg);
    }
}
