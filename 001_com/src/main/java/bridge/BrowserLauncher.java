/*
 * Opens a URL in whatever app handles ACTION_VIEW. It does nothing for a null context or an empty
 * URL.
 */
package bridge;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.common.utils.LogUtils;

/**
 * 用系统浏览器打开网页（隐私政策、用户协议、备案网站等）。
 */
public class BrowserLauncher {

    private static final String TAG = "COM-BrowserLauncher";

    public static void showBrowser(Context context, String url) {
        LogUtils.LogD(TAG, "showBrowser url:" + url);
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets a non-Activity context start the activity. A failure, such as no matching
        // app, is logged instead of thrown.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtils.LogE(TAG, "showBrowser failed: " + e.getMessage());
        }
    }
}
