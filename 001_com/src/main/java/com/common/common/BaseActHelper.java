/*
 * Gathers activity-level utilities behind static methods: online parameters, app state, screen and
 * system-bar control, sharing, and statistics. Almost every method forwards to a helper singleton
 * or utility such as OnlineConfig, UserAppHelper, LaunchTracker or StatisticsUtils, and keeps no
 * state of its own. The only instance state is the activity set by init, which none of the static
 * methods read. The few methods with logic of their own return early on a null activity or an old
 * SDK level, then change window flags or start system intents.
 */
package com.common.common;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import app.feature.helpers.StatisticHelper;

import com.common.common.net.NetworkUtils;
import com.common.common.utils.AppInfoUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.AppVersionUtils;
import com.common.common.utils.FileProviderHelper;
import com.common.common.utils.GlobalParams;
import com.common.common.utils.LaunchTracker;
import com.common.common.utils.LogUtils;
import com.common.common.utils.MarketCommentHelper;
import com.common.common.utils.StatisticsUtils;

import config.OnlineConfig;

import java.io.File;
import java.util.HashMap;

/**
 * Activity 帮助类: one instance per activity (init), the rest static.
 * GameActHelper extends it and hides many of these statics with the same signatures.
 */
public class BaseActHelper {
    private static final String TAG = "COM-BaseActHelper";

    /**
     * Null until init runs; the static methods here never read it, so it matters only to code
     * working on an instance.
     */
    protected Activity helperAct;

    public BaseActHelper() {
    }

    public void init(Activity activity) {
        this.helperAct = activity;
    }

    // ---------------- 在线参数 ----------------

    public static String getOnlineConfigParams(String key) {
        // Every online-parameter lookup in this class ends in OnlineConfig.getConfigParams.
        return OnlineConfig.getConfigParams(key);
    }

    /**
     * The context is ignored; the result is the same as the one-argument form.
     */
    public static String getOnlineConfigParams(Context context, String key) {
        return getOnlineConfigParams(key);
    }

    /**
     * The type argument is ignored as well.
     */
    public static String getOnlineConfigParams(String key, int type) {
        return getOnlineConfigParams(key);
    }

    /**
     * 获取对应包名版本下的远程参数: the value only when the cached online params were requested
     * for the running version ("_cur_req_ver"), else "".
     */
    public static String getOnlineConfigParamsByAppVer(String key) {
        // The version the online params were requested for, compared by exact string equality with
        // the running versionName.
        String onlineVersion = OnlineConfig.getConfigParams("_cur_req_ver");
        String curVersion = AppVersionUtils.getInstance().getVersionName(UserAppHelper.curApp());
        // Example: a requested version of "1.2.0" while "1.2.1" is running gives "", and so does
        // an empty or missing requested version, even when the key itself has a value.
        if (!TextUtils.isEmpty(onlineVersion) && onlineVersion.equals(curVersion)) {
            return getOnlineConfigParams(key);
        }
        return "";
    }

    /**
     * 获取备用域名: no backup domain is configured, so the url is used as it is.
     */
    public static String getBackupUrlStatic(String url) {
        // Returns its argument unchanged, so null in gives null out.
        return url;
    }

    public static boolean isAdsABTest() {
        return ConstantReflector.getAdsContantValueBool("isAdsABTest", false);
    }

    public static String getAdzConfigAppId() {
        return AppUtils.getAdzConfigAppId();
    }

    // ---------------- 应用状态 ----------------

    public static int getAppDebugStatic() {
        return UserAppHelper.getAppDebugStatic(1);
    }

    public static void setAppDebugStatic(int debug) {
        UserAppHelper.setAppDebugStatic(debug);
    }

    public static boolean getAppLoadingComplate() {
        return UserAppHelper.getAppLoadingComplate();
    }

    public static void setAppLoadingComplate() {
        UserAppHelper.setAppLoadingComplate();
    }

    public static String getGlobeIntent() {
        return GlobalParams.getInstance().getGlobeIntent();
    }

    public static void setGlobeIntent(String val) {
        GlobalParams.getInstance().setGlobeIntent(val);
    }

    public static void setGlobeIntent(Intent intent) {
        GlobalParams.getInstance().setGlobeIntent(intent);
    }

    public static String getInstallVersion(Context context) {
        return AppInfoUtils.getInstance().getInstallVersion(context);
    }

    public static boolean isInstallVersion(Context context) {
        return AppInfoUtils.getInstance().isInstallVersion(context);
    }

    public static int getLauncherDays(Context context) {
        return LaunchTracker.getInstance().getLauncherDays(context);
    }

    public static int getUserLauncherCount() {
        return LaunchTracker.getInstance().getUserLauncherCount();
    }

    public static boolean isFirstLuncherInLife() {
        return LaunchTracker.getInstance().isFirstLuncherInLife();
    }

    public static boolean isFirstLuncherEveryDay() {
        return LaunchTracker.getInstance().isFirstLuncherEveryDay();
    }

    public static Uri getFileUri(Context context, File file) {
        return FileProviderHelper.getFileUri(context, file);
    }

    public static String getNetworkTypeStatic() {
        // Always checks the network through the application from UserAppHelper, not through a
        // caller's context.
        return NetworkUtils.checkNetworkType(UserAppHelper.curApp());
    }

    // ---------------- 屏幕 / 界面 ----------------

    public static int getScreenWidth(Context context) {
        return AppUtils.getScreenWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return AppUtils.getScreenHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        // The platform dimension is looked up by name; getIdentifier returns 0 when there is no
        // such resource, and then 0 is returned instead of throwing.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean isPortrait(Activity activity) {
        // Only ORIENTATION_PORTRAIT counts; landscape and undefined orientations both give false.
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * 隐藏虚拟导航栏(沉浸式)
     */
    public static void hideVirtualNavigation(Activity activity) {
        if (activity == null) {
            return;
        }
        // Lays content out behind the system bars and hides both the navigation and status bars;
        // with IMMERSIVE_STICKY a swipe shows them only briefly and they hide again without app
        // code. These flags replace any system UI visibility set earlier.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * 退出全屏(显示状态栏)
     */
    public static void quitFullScreen(Activity activity) {
        if (activity == null) {
            return;
        }
        // FLAG_FULLSCREEN is cleared in the window attributes, which are then written back so the
        // window applies the change; FLAG_LAYOUT_NO_LIMITS is cleared too. The system UI
        // visibility flags set by hideVirtualNavigation are left as they are.
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        activity.getWindow().setAttributes(attrs);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * 刘海屏显示模式, mode: WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_* (1 = short edges)
     */
    public static void setDisplayCutoutMode(Activity activity, int mode) {
        // layoutInDisplayCutoutMode exists from API 28 (P); on older devices the call does
        // nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        // The mode is applied without a range check.
        attrs.layoutInDisplayCutoutMode = mode;
        activity.getWindow().setAttributes(attrs);
    }

    /**
     * 状态栏字体颜色: 1 = 深色字体, 其它 = 浅色字体
     */
    public static void setStatusBarFontColor(Activity activity, int color) {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23 (M); below that level the call does
        // nothing.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decorView = activity.getWindow().getDecorView();
        // Reads the current flags and toggles only the light-status-bar bit, so fullscreen or
        // immersive bits set earlier are kept; for example, after hideVirtualNavigation, color 1
        // adds the bit without bringing the bars back.
        int flags = decorView.getSystemUiVisibility();
        if (color == 1) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        // Only the view's window token is used; flag 0 hides the keyboard even if it was shown
        // explicitly.
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void copyMsgToClipboard(Context context, String msg) {
        // context must not be null; if the clipboard service is missing, the copy is skipped.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) {
            // "msg" is the clip's label; the copied content is plain text.
            clipboard.setPrimaryClip(ClipData.newPlainText("msg", msg));
        }
    }

    /**
     * 系统分享文本
     */
    public static void shareAppBySys(Context context, String title, String content, String imgUrl) {
        // With an image url the text is the content, a newline, then the url: content "Play" and
        // imgUrl "a.png" give "Play\na.png". An empty or null url leaves the content alone.
        String text = TextUtils.isEmpty(imgUrl) ? content : content + "\n" + imgUrl;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        safeStartChooser(context, intent, title);
    }

    /**
     * 系统分享本地图片
     */
    public static void shareImageBySys(Context context, String title, String content, String imgUrl, String imgFile) {
        // Without a local file this falls back to a text share, which still carries imgUrl as
        // text.
        if (TextUtils.isEmpty(imgFile)) {
            shareAppBySys(context, title, content, imgUrl);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        // The file is turned into a content Uri through FileProviderHelper, and
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read it.
        intent.putExtra(Intent.EXTRA_STREAM, FileProviderHelper.getFileUri(context, new File(imgFile)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        safeStartChooser(context, intent, title);
    }

    private static void safeStartChooser(Context context, Intent intent, String title) {
        Intent chooser = Intent.createChooser(intent, title);
        // Starting an activity from a non-Activity context, such as the Application, needs
        // FLAG_ACTIVITY_NEW_TASK; without it startActivity throws.
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Any failure, such as no app able to handle the share, is only logged, and the caller
        // gets no result.
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            LogUtils.LogE(TAG, "share failed: " + e.getMessage());
        }
    }

    public static boolean showComment(Context context) {
        return MarketCommentHelper.showComment(context);
    }

    public static void showFeedback(Context context) {
        MarketCommentHelper.showFeedback(context);
    }

    /**
     * 打开应用设置页
     */
    public static void showPreferences(Activity activity) {
        if (activity == null) {
            return;
        }
        // Targets the system details screen of this app's own package through a "package:" Uri.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // Starting the screen, and any failure, is left to MarketCommentHelper.safeStartActivity.
        MarketCommentHelper.safeStartActivity(activity, intent);
    }

    // ---------------- 生命周期 ----------------

    public static void onPause(Activity activity) {
        // Both lifecycle calls only pass the activity on to StatisticHelper.
        StatisticHelper.onPause(activity);
    }

    public static void onResume(Activity activity) {
        StatisticHelper.onResume(activity);
    }

    public static void reportError(Context context, String error) {
        StatisticsUtils.reportError(context, error);
    }

    // ---------------- 统计 ----------------

    public static void onEvent(String label) {
        // Every statistics method from here down passes its arguments unchanged to the
        // StatisticsUtils method of the same name and adds no checks or defaults.
        StatisticsUtils.onEvent(label);
    }

    public static void onEvent(String label, int index) {
        StatisticsUtils.onEvent(label, index);
    }

    public static void onEvent(String label, String extra) {
        StatisticsUtils.onEvent(label, extra);
    }

    public static void onEvent(Context context, String label, String extra, int index) {
        StatisticsUtils.onEvent(context, label, extra, index);
    }

    public static void onEventDuration(String label, int duration) {
        StatisticsUtils.onEventDuration(label, duration);
    }

    public static void onEventDuration(String label, String extra, int duration) {
        StatisticsUtils.onEventDuration(label, extra, duration);
    }

    public static void onEventOnlyOnce(String label, String extra) {
        StatisticsUtils.onEventOnlyOnce(label, extra);
    }

    public static void onEventOnlyOnce(String label, String extra, int index) {
        StatisticsUtils.onEventOnlyOnce(label, extra, index);
    }

    public static void onNewEvent(String label) {
        StatisticsUtils.onNewEvent(label);
    }

    public static void onNewEvent(String label, String extra) {
        StatisticsUtils.onNewEvent(label, extra);
    }

    public static void onNewEvent(String label, HashMap<String, Object> map) {
        StatisticsUtils.onNewEvent(label, map);
    }

    public static void onNewEvent(String label, HashMap<String, Object> map, int... value) {
        // value arrives as an int array and is passed on as that array; a call with no values
        // gives an empty array, not null.
        StatisticsUtils.onNewEvent(label, map, value);
    }

    public static void onNewEventOnlyOnce(String label) {
        StatisticsUtils.onNewEventOnlyOnce(label);
    }

    public static void onNewEventOnlyOnce(String label, String extra) {
        StatisticsUtils.onNewEventOnlyOnce(label, extra);
    }

    public static void onNewEventDurationStart(String label) {
        StatisticsUtils.onNewEventDurationStart(label);
    }

    public static void onPageStart(String pageName) {
        StatisticsUtils.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName) {
        StatisticsUtils.onPageEnd(pageName);
    }

    public static void onLevelStart(String level) {
        StatisticsUtils.onLevelStart(level);
    }

    public static void onLevelFinish(String level) {
        StatisticsUtils.onLevelFinish(level);
    }

    public static void onLevelFail(String level) {
        StatisticsUtils.onLevelFail(level);
    }

    public static void onBuyItem(String item, int amount, double price) {
        StatisticsUtils.onBuyItem(item, amount, price);
    }

    public static void onEventOrder(String orderId, String orderAmount) {
        StatisticsUtils.onEventOrder(orderId, orderAmount);
    }

    public static void onEventNextDayStart(Context context) {
        StatisticsUtils.onEventNextDayStart(context);
    }

    public static void onEventFirebaseTutorialBegin(String id) {
        StatisticsUtils.onEventFirebaseTutorialBegin(id);
    }

    public static void onEventFirebaseTutorialComplete(String id) {
        StatisticsUtils.onEventFirebaseTutorialComplete(id);
    }

    public static void onEventFirebasePostScore(String character, String level, String score) {
        StatisticsUtils.onEventFirebasePostScore(character, level, score);
    }

    public static void onEventFirebaseUnlockAchievement(String id) {
        StatisticsUtils.onEventFirebaseUnlockAchievement(id);
    }

    public static void onEventFirebaseEarnVirtualCurrency(String name, int value) {
        StatisticsUtils.onEventFirebaseEarnVirtualCurrency(name, value);
    }

    public static void onEventFirebaseSpendVirtualCurrency(String name, int value) {
        StatisticsUtils.onEventFirebaseSpendVirtualCurrency(name, value);
    }

    public static void onEventFirebaseSelectContent(String contentType, String itemId) {
        StatisticsUtils.onEventFirebaseSelectContent(contentType, itemId);
    }

    public static void onEventFirebaseShare(String contentType, String itemId) {
        StatisticsUtils.onEventFirebaseShare(contentType, itemId);
    }
}
