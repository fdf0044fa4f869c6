package privacy;

import android.app.Activity;
import android.content.Context;

import com.common.common.UserAppHelper;
import com.common.common.utils.LogUtils;
import com.common.route.privacy.NewGDPRDelegate;

import gdpr.ump.UmpHelper;

/**
 * GDPR 门面：欧盟同意流程只走 Google UMP（gdpr.ump.UmpHelper），同意状态也从它读。
 * 结果码与 GDPRTask 一致：1 非欧盟，12 同意，13 拒绝。
 */
public class GdprHelper {

    private static final String TAG = "COM-GdprHelper";

    public static void init(Context context) {
        LogUtils.LogD(TAG, "init, location in EEA: " + UmpHelper.getInstance().isLocationInEur(context));
    }

    /**
     * 只有 UMP 一种同意平台
     */
    public static boolean isUMP() {
        return true;
    }

    /**
     * 启动时请求同意信息，需要时弹出 UMP 表单
     */
    public static void showGDPRInLauncher(Activity activity, NewGDPRDelegate delegate) {
        UmpHelper.getInstance().showGDPRInLauncher(activity, delegate);
    }

    /**
     * 游戏内打开隐私设置：非欧盟用户直接回调 1；欧盟用户打开 UMP 隐私选项表单，表单结果写入后回调同意(12)/拒绝(13)
     */
    public static void showGDPRInApp(final Context context, final int requestType, final String msg, final NewGDPRDelegate delegate) {
        if (!UmpHelper.getInstance().isLocationInEur(context)) {
            LogUtils.LogD(TAG, "showGDPRInApp: not in EEA");
            delegate.onComplete(requestType, 1, msg);
            return;
        }
        UmpHelper.getInstance().showPrivacyOptionsForm(context, new Runnable() {
            @Override
            public void run() {
                boolean consent = UmpHelper.getInstance().getUserConsent(context);
                LogUtils.LogD(TAG, "showGDPRInApp: consent " + consent);
                delegate.onComplete(requestType, consent ? 12 : 13, msg);
            }
        });
    }

    /**
     * GDPR 地区码：1 欧盟，0 非欧盟
     */
    public static int getGDPRStateCode(Activity activity) {
        return UmpHelper.getInstance().isLocationInEur(activity) ? 1 : 0;
    }

    public static boolean locationInEeaOrUnknown() {
        return UmpHelper.getInstance().isLocationInEur(UserAppHelper.curApp());
    }

    /**
     * 非欧盟用户，或欧盟用户已同意
     */
    public static boolean isSatisfiedGDPREngagement() {
        Context context = UserAppHelper.curApp();
        return !UmpHelper.getInstance().isLocationInEur(context) || UmpHelper.getInstance().getUserConsent(context);
    }

    public static boolean canCollectDataInEEA(Context context) {
        return UmpHelper.getInstance().getUserConsent(context);
    }

    public static boolean isAllowShowPersonalAds(Context context) {
        return UmpHelper.getInstance().getUserConsent(context);
    }
}
