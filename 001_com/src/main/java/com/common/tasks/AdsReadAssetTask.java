/*
 * A background task whose run() calls the public static readConfig, which can also be called
 * outside the task. Because the method is static and synchronized, concurrent callers take turns,
 * and once AdConfigManager reports the config as loaded, later calls return true without reading
 * the asset again.
 */
package com.common.tasks;

import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.tasker.BackgroundTask;
import com.jh.sdk.AdConfigManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 启动时在后台读随包的广告配置（assets/ads_config.json）交给 AdConfigManager。
 */
public class AdsReadAssetTask extends BackgroundTask {

    private static final String TAG = "Launch-AdsReadAssetTask";

    /** 随包广告配置的文件名。 */
    public static final String ADS_CONFIG_ASSET = "ads_config.json";

    @Override
    public void run() {
        // The result is ignored, so the task finishes whether or not the read succeeded.
        readConfig(UserAppHelper.curApp());
    }

    /** 读入广告配置（已读过的不再读）；成功返回 true。 */
    public static synchronized boolean readConfig(Context context) {
        // Checked before the context, so a null context still returns true once the config has
        // been loaded.
        if (AdConfigManager.getInstance().isLoaded()) {
            return true;
        }
        // A null context returns false and leaves the config unloaded, so a later call can try
        // again.
        if (context == null) {
            return false;
        }
        try {
            InputStream in = context.getAssets().open(ADS_CONFIG_ASSET);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, and never 0 with this non-empty buffer, so
            // the loop stops only at the end of the data.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            // The bytes are decoded only after the whole file has been read, so a multi-byte UTF-8
            // character that falls across two 4096-byte chunks is still decoded correctly.
            AdConfigManager.getInstance().setConfig(out.toString("UTF-8"));
            LogUtils.LogD(TAG, "ads config read");
            return true;
        } catch (Exception e) {
            LogUtils.LogE(TAG, "ads config read error " + e);
            return false;
        }
    }
}
