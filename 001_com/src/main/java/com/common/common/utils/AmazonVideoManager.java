package com.common.common.utils;

import android.app.Activity;
import android.content.Context;

/**
 * 游戏界面启动时取刘海高度（见 MainGameAct）。单例：结果记在 hasNotch 上，
 * 之后用任何 Context 取到的都是同一个实例。
 */
public class AmazonVideoManager {

    private static final String TAG = "COM-AmazonVideoManager";

    private static volatile AmazonVideoManager instance;

    public boolean hasNotch;

    private AmazonVideoManager() {
    }

    public static AmazonVideoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (AmazonVideoManager.class) {
                if (instance == null) {
                    instance = new AmazonVideoManager();
                }
            }
        }
        return instance;
    }

    /**
     * 等窗口挂上（刘海信息此时才有）后在主线程量出刘海高度，更新 hasNotch，再回调高度（像素）。
     */
    public void getNotchInfo(final Activity activity, final CompleteCallback callback) {
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                int notchHeight = NotchHelper.getInstance(activity).getNotchHeight();
                hasNotch = notchHeight > 0;
                LogUtils.LogD(TAG, "notchHeight = " + notchHeight);
                if (callback != null) {
                    callback.onComplete(notchHeight);
                }
            }
        });
    }
}
