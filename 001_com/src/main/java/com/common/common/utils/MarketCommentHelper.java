package com.common.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.common.ChannelConfig;
import com.common.common.R;
import com.common.common.UserAppHelper;
import com.safedk.android.utils.Logger;

public class MarketCommentHelper {


    // 跳转到应用市场的应用详情页 market://details?id=%s
    public static boolean gotoMaket(Context context, String pkgName, String defaultMarketPkg, boolean isTops) {
        // defaultMarketPkg and isTops are only logged; the target package is always
        // ChannelConfig.marketPackages[7].
        LogUtils.LogD("UserFeedbackUtils", "gotoMarket-> packageName:" + pkgName + ",marketPackageName:" + defaultMarketPkg + ",isComment:" + isTops);
        String activiyChannel = ChannelUtil.instance().getAppChannel();
        //传音要求，需要移除所有会引导用户跳转到三方应用
        if (activiyChannel != null && activiyChannel.contains("chuanyin")) {
            LogUtils.LogD("UserFeedbackUtils", "传音官方要求，需要移除所有会引导用户跳转到三方应用");
            return false;
        }

        boolean jumped = false;
        // Cleared before the attempt and not restored here, whether the start succeeds or fails.
        UserAppHelper.setAllowShowInter(false);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets a non-Activity Context, such as the Application, start the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String uriStr = "market://details?id=" + pkgName;
        intent.setData(Uri.parse(uriStr));
        intent.setPackage(ChannelConfig.marketPackages[7]);
        UserAppHelper.LogD("");

        // When no app handles the intent, startActivity throws ActivityNotFoundException, which
        // becomes a false result plus the hint.
        try {
            safeStartActivity(context, intent);
            jumped = true;
            UserAppHelper.LogD("");
        } catch (Exception e) {
            UserAppHelper.LogD("跳转失败：Google play 不存在");
            jumped = false;
            showNoMarketHint(context);
        }
        return jumped;
    }

    public static boolean showComment(Context context) {
        //另外一个参数是market的pkg包名
        return gotoMaket(context, UserAppHelper.getAppPkgName(context), "", true);
    }

    /**
     * A live Activity gets a dialog on its UI thread. Other contexts reach showToastInThread,
     * which shows a toast only for a non-finishing Activity, so on this path it only logs.
     */
    private static void showNoMarketHint(Context context){
        if(context instanceof Activity){
            Activity activity = (Activity)context;
            if(!activity.isFinishing()){
                activity.runOnUiThread(() -> showNoMarketMessage(context));
                return;
            }
        }
        ToastUtils.getInstances().showToastInThread(context,context.getString(R.string.no_market_hint),true);
    }

    private static void showNoMarketMessage(Context context){
        UserAppHelper.showMessage(context,context.getString(R.string.hint),context.getString(R.string.no_market_hint));
    }

    /**
     * A null activity falls back to the top activity; if that is also null, nothing starts and
     * false is returned.
     */
    public static boolean showCommentForResult(Activity activity) {

        if (activity == null) {
            activity = UserAppHelper.getTopAct();
        }
        if (activity == null) {
            return false;
        }

        String marketPkgName = ChannelConfig.marketPackages[7];
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String uriStr = "market://details?id=" + UserAppHelper.curApp().getPackageName();
        intent.setData(Uri.parse(uriStr));
        intent.setPackage(marketPkgName);
        boolean success = false;
        try {
            // 119 must match the request code checked in commentResult.
            safeStartActivityForResult(activity, intent, 119);
            success = true;
            LogUtils.LogD("");
        } catch (Exception e) {
            UserAppHelper.LogD("跳转失败：Google play 不存在");
            success = false;
            // Passing the Application means showToastInThread only logs rather than showing a
            // toast.
            ToastUtils.getInstances().showToastInThread(UserAppHelper.curApp(), UserAppHelper.curApp().getString(R.string.no_market_hint), true);
        }
        return success;
    }

    /**
     * For use from onActivityResult; any result code counts. The date-time string is stored under
     * COMMENT only when none is stored yet, so the first return is kept. Returns whether the
     * request code was handled.
     */
    public static boolean commentResult(int requestCode, int resultCode, Intent data) {
        if (119 == requestCode) {
            String commentTime = UserAppHelper.getSharePrefParamValue("COMMENT", "");
            if (commentTime == null || "".equals(commentTime)) {
                String parm = ConvertUtils.getCurDateTimeStr();
                UserAppHelper.setSharePrefParamValue("COMMENT", parm);
            }
            return true;
        }
        return false;
    }

    //反馈界面打开
    public static void showFeedback(Context context) {
        PlatformIds.FeedbackHelper.showFeedback(context);
    }

    public static boolean gotoMaket(Context context, String pkgName, String defaultMarketPkg) {
        return gotoMaket(context, pkgName, defaultMarketPkg, false);
    }

    // 记录调用日志后启动页面，intent为空时不启动
    public static void safeStartActivityForResult(Activity activity, Intent intent, int requestCode) {
        // A null intent returns silently without an exception, so a caller would treat it as
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        activity.startActivityForResult(intent, requestCode);
    }

    // 记录调用日志后启动页面，intent为空时不启动
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
