/*
 * Maps the game's share request onto the system share sheet and reports the outcome to the game
 * through GameCallbackBridge. The five-argument overload reshapes its arguments, and the
 * six-argument one does the work.
 */
package app.platform.bridge;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.game.GameCallbackBridge;

/**
 * 游戏分享：type 0 文字，1 链接，2 本地图片；通过系统分享界面，启动后回调 afterShareApp(0)。
 */
public class ShareHelper {
    private static final String TAG = "ShareHelper";
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_LINK = 1;
    public static final int TYPE_IMAGE = 2;

    public static void init() {
        LogUtils.LogD(TAG, "init: system share");
    }

    public static void shareApp(int type, String title, String content, String imgFile, String[] authors) {
        // For an image share, imgFile becomes the only image and the URL is empty. For text or a
        // link, imgFile is passed as the URL and there are no images. So shareApp(2, t, c,
        // "/p.png", a) shares "/p.png" as an image.
        shareApp(type, title, content, type == TYPE_IMAGE ? "" : imgFile,
                type == TYPE_IMAGE ? new String[]{imgFile} : null, 0);
    }

    /**
     * @param url    文字与链接分享附在正文后的链接
     * @param images 图片分享的本地图片（取第一张）
     * @param extra  平台附加参数，系统分享不使用
     */
    public static void shareApp(int type, String title, String content, String url, String[] images, int extra) {
        Context context = UserAppHelper.getInstance().getMainAct();
        // Without a main activity, the share sheet cannot open, and the game gets 1 instead of 0.
        if (context == null) {
            GameCallbackBridge.afterShareApp(1);
            return;
        }
        // An image share needs a non-empty first image. Otherwise, even type 2 falls back to the
        // text/link share.
        if (type == TYPE_IMAGE && images != null && images.length > 0 && !TextUtils.isEmpty(images[0])) {
            BaseActHelper.shareImageBySys(context, title, content, url, images[0]);
        } else {
            BaseActHelper.shareAppBySys(context, title, content, url);
        }
        // 0 is reported as soon as the share sheet is started. It does not wait for what the user
        // does there.
        GameCallbackBridge.afterShareApp(0);
    }
}
