package com.common.game;
import app.platform.bridge.EligibleAgeFacade;
import app.platform.bridge.GiftQueryApi;
import onlineconfig.OnlineConfig;
import policy.PolicyNavigator;
import app.ellevel.UattRoute;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.common.ad.PayManagerTemplate;
import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.Base64Util;
import com.common.common.utils.BrightnessUtils;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LaunchTracker;
import com.common.common.utils.LogUtils;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import com.common.third.manager.InAppReview;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 *游戏界面与js的交互类
 * 游戏界面操作
 * 在cocos游戏和u3d游戏中js用类名GameActHelper的方法，方法定义尽量用 public static返回值类型 方法名字（参数类型 参数）
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActHelper {

    //日志TAG
    public static final String TAG = "COM-" + GameActHelper.class.getName();

    //屏幕当前方向，默认为竖屏
    public static int orientation = Configuration.ORIENTATION_PORTRAIT;

    //系统语言列表
    public static String[] SYS_LANGUAGE = new String[] {

            "EN",//英语
            "ZH_CN",//简体中文
            "ZH",//繁体中文
            "FR",//法语
            "IT",//意大利语
            "DE",//德语
            "ES", //西班牙语
            "ES_MX", //墨西哥语
            "AF",//南非荷兰语
            "RU",//俄语
            "KO",//韩语
            "JA",//日语
            "HU",//匈牙利语
            "PT",//葡萄牙语
            "AR",//阿拉伯语
            "NO",//挪威语
            "PL",//波兰语
            "TR",//土耳其语
            "UK",//乌克兰语
            "RO",//罗马尼亚语
            "BG",//保加利亚语
            "HI",//印地语
            "ID",//印尼语
            "VI",//越南语
            "BD",//孟加拉语
            "MS_MY", //马来语
    };

    /**
     * 获取隐私政策url
     * @return
     */
    @Deprecated
    public static String getPrivacyPolicyUrlStatic() {
        LogUtils.LogD(TAG, "getPrivacyPolicyUrlStatic");

        String url = "";

        String channelName = UserApp.getAppChannelStatic();

        // Only channels whose name contains "google" read the URL from the reflected constant,
        // which may be empty. All others use the bundled asset page.
        if(channelName.contains("google")){
            url = ConstantReflector.getAdsContantValueString("PrivacyPolicyUrl", "");
        }else {
            UserApp.LogD("PrivacyPolicyUrl");
            url = "file:///android_asset/privacy.html";
        }

        return url;

    }

    /**
     * 获取商品信息
     * @param sku
     * @return
     */
    public static String getProductInfoStatic(String sku){
        LogUtils.LogD(TAG, "getProductInfoStatic---sku:" + sku);
        return PayManagerTemplate.getProductInfoStatic(sku);
    }

    /**
     * 当输入productID根据后台的产品列表获取产品的市场名称
     * @param productID
     * @return
     */
    public static String getProductNameStatic(String productID){
        LogUtils.LogD(TAG, "getProductNameStatic---productID:" + productID);
        return PayManagerTemplate.getProductNameStatic(productID);
    }

    /**
     *获取该集群国家编号
     */
    @JavascriptInterface
    public static int getPublishCountryCode() {
        LogUtils.LogD(TAG, "getPublishCountryCode");

        return getAppLocal();
    }

    /**
     * 获取服务器上赠送的礼包信息
     */
    public static void getQryGivenGiftStatic(){
        LogUtils.LogD(TAG, "getQryGivenGiftStatic");

        GiftQueryApi.getQryGivenGift(new GetGivenGiftCallback() {
            @Override
            public void onGivenGiftCallback(List<Map<String, String>> result) {
                LogUtils.LogD(TAG, "getQryGivenGift result = " + result);
                // The gift list is forwarded to the game unchanged.
                GameCallbackBridge.getQryGivenGiftCallback(result);
            }
        });
    }

    /**
     *处理用户退款
     */
    public static void getRefundProductStatic(){
        LogUtils.LogD(TAG, "getRefundProductStatic");
        PayManagerTemplate.getRefundProductStatic();
    }

    /**
     * 获取广告去除状态
     * @return
     */
    public static int getRemoveAdsState(){
        LogUtils.LogD(TAG, "getRemoveAdsState");
        return AdsManagerHelper.getInstance().getRemoveAdsState();
    }


    /**
     * 获取视频广告是否去除
     * @return
     */
    public static int getRemoveVideoAdsState() {
        UserApp.LogD(TAG,"getRemoveVideoAdsState");
        return AdsManagerHelper.getInstance().getRemoveVideoAds();
    }

    /**
     * 获取sd卡可用空间
     * @return
     */
    public static int getSDAvailableSizeStatic() {
        LogUtils.LogD(TAG, "getSDAvailableSizeStatic");

        // The external files directory is used only when isAvailable() is true. If that directory
        // is null, the result is 0; the data directory is not used as a fallback.
        if(isAvailable()) {
            File dir = UserApp.curApp().getExternalFilesDir(null);
            if(dir != null)
                return getAvailableSize(dir.getPath());
        } else {
            return getAvailableSize(Environment.getDataDirectory().getPath());
        }

        return 0;
    }

    /**
     * 获取屏幕亮度
     * @return
     */
    public static int getScreenBrightness() {
        LogUtils.LogD(TAG, "getScreenBrightness");

        // Without a main activity there is no window to read brightness from, so 50 is returned as
        // a fixed middle value.
        if(UserAppHelper.getInstance().getMainAct() == null) {
            return 50;
        }

        return BrightnessUtils.getScreenBrightness((Activity) UserAppHelper.getInstance().getMainAct());

    }

    /**
     * 返回屏幕高度
     */
    public static int getScreenHeight() {
        LogUtils.LogD(TAG, "getScreenHeight");

        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();

        int height = BaseActHelper.getScreenHeight(activity);

        //处理cocos,u3d游戏宽高不对的问题
        MainGameAct gameTemplate = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
        // Screen size is replaced only when the main activity is the game template's own activity.
        // The game view size is used because it can differ from the reported screen size.
        if (activity == AgentActRouter.getInstance().getGameTemplate().getAct()) {
            if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                int width = gameTemplate.getGameGLSurfaceView().getWidth();
                int gheight = gameTemplate.getGameGLSurfaceView().getHeight();

                // A zero width or height means the view is not laid out yet, so the screen value
                // is kept.
                if (width == 0 || gheight == 0) {
                } else {
                    // The static orientation field decides which side is the height: the shorter
                    // side in landscape, the longer in portrait. For a 1920x1080 view, landscape
                    // gives 1080 and portrait gives 1920.
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        height = gheight < width ? gheight : width;
                    } else {
                        height = gheight > width ? gheight : width;
                    }

                }
                UserApp.LogD("GameActHelper getC2dxGameWidth:" + height);


            }else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())){
                int width = gameTemplate.getU3dFrameLayout().getWidth();
                int gheight = gameTemplate.getU3dFrameLayout().getHeight();


                if (width == 0 || gheight == 0) {
                } else {
                    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        height = gheight < width ? gheight : width;
                    } else {
                        height = gheight > width ? gheight : width;
                    }

                }

                UserApp.LogD("GameActHelper getU3dGameWidth:" + height);
            }
        }


        return height;
    }

    /**
     * 返回屏幕宽度
     */
    public static int getScreenWidth() {
        LogUtils.LogD(TAG, "getScreenWidth");

        //获取当前Activity
        Activity activity = (Activity) UserAppHelper.getInstance().getMainAct();
        //获取当前手机屏幕的宽度
        int width = BaseActHelper.getScreenWidth(activity);
        //处理cocos,u3d游戏宽高不对的问题
        MainGameAct gameTemplate = (MainGameAct)AgentActRouter.getInstance().getGameTemplate();
         // Mirror of getScreenHeight. Width is the longer side in landscape and the shorter in
         // portrait, so a 1920x1080 view gives 1920 in landscape.
         if(activity == AgentActRouter.getInstance().getGameTemplate().getAct()){
             if(AppType.C_GAME_APP.equals(UserApp.getAppType())) {
                 //cocos游戏宽度
                 int gwidth = gameTemplate.getGameGLSurfaceView().getWidth();
                 int height = gameTemplate.getGameGLSurfaceView().getHeight();

                 // Keeps the screen width until the game view has a nonzero size.
                 if (gwidth == 0 || height == 0) {
                 } else {
                     if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                         width = height > gwidth ? height : gwidth;
                     } else {
                         width = height < gwidth ? height : gwidth;
                     }

                 }

                 UserApp.LogD("GameActHelper getC2dxGameWidth:" + width);
             }else if(AppType.U3D_GAME_APP.equals(UserApp.getAppType())){
                 //u3d游戏宽度
                 int gwidth = gameTemplate.getU3dFrameLayout().getWidth();
                 int height = gameTemplate.getU3dFrameLayout().getHeight();

                 if (gwidth == 0 || height == 0) {
                 } else {
                     if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                         width = height > gwidth ? height : gwidth;
                     } else {
                         width = height < gwidth ? height : gwidth;
                     }

                 }

                 UserApp.LogD("GameActHelper getU3dGameWidth:" + width);
             }
         }


        return width;
    }

    /**
     *根据订单号查询后台的处理状态
     */
    public static int getServerStatusStatic(String orderID) {
        LogUtils.LogD(TAG, "getServerStatusStatic---orderID:" + orderID);
        return PayManagerTemplate.getServerStatusStatic(orderID);
    }

    /**
     * 获取服务器时区时间（单位ms）
     * @return
     */
    public static long getServerTimeByServerTimeZoneStatic(){

        long serverTime = OnlineConfig.getDynamicServerTime();
        String serverTimeZone = OnlineConfig.getExactServerTimeZone();

        UserApp.LogD(TAG, "serverTime:"+serverTime+",serverTimeZone:"+serverTimeZone);


        // A null zone or a zero server time gives 0 with zone "+00:00", so callers get 0 rather
        // than an unshifted time.
        if(serverTimeZone == null || serverTime == 0){
            serverTime = 0;
            serverTimeZone = "+00:00";
        }else{
            // 格式验证

            Pattern p = Pattern.compile("(\\+|-)\\d{2}:\\d{2}");
            Matcher mc = p.matcher(serverTimeZone);
            if (mc.find()) {
                serverTimeZone = mc.group();

                UserApp.LogD(TAG, "serverTimeZone:"+serverTimeZone);
            } else {
                serverTimeZone = "+00:00";
                serverTime = 0;
            }
        }

        // 解析时区标识，如+08:00
        String sign = serverTimeZone.substring(0, 1);
        String hour = serverTimeZone.substring(1, 3);
        String minute = serverTimeZone.substring(4);

        // Minutes become a fraction of an hour, so "+05:30" gives 5.5 and "+09:45" gives 9.75.
        float gapHour = ConvertUtils.ObjectToIntDef(hour, 0);
        gapHour += ConvertUtils.ObjectToIntDef(minute, 0) / 60f;
        UserApp.LogD(TAG, "serverTimeZone:"+serverTimeZone+",gapHour:"+gapHour);
        // 做时区转换
        if ("+".equals(sign)) {
            // The offset is computed in float, then truncated to long. For 5.5 hours, 5.5 * 3600 *
            // 1000 = 19,800,000 ms is added.
            serverTime = serverTime + (long)(gapHour * 60f * 60f * 1000);
        } else if ("-".equals(sign)) {
            serverTime = serverTime - (long)(gapHour * 60f * 60f * 1000);
        }

        LogUtils.LogD(TAG, "getServerTimeByServerTimeZoneStatic---serverTime:" + serverTime);

        return serverTime;
    }

    /**
     *获取服务器时间
     */
    public static long getServerTimeStatic() {
        LogUtils.LogD(TAG, "getServerTimeStatic");
        return AppUtils.getServerTime();
    }

    /**
     * 获取服务器时区（单位：浮点数）
     * @return
     */
    public static float getServerTimeZoneFloatStatic(){
        String serverTimeZone = OnlineConfig.getExactServerTimeZone();
        UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---serverTimeZone:" + serverTimeZone);

        // Unlike the millisecond version, this only normalizes the zone and never zeroes anything.
        // A null or malformed zone yields 0.0.
        if(serverTimeZone == null){
            serverTimeZone = "+00:00";
        }else{
            Pattern p = Pattern.compile("(\\+|-)\\d{2}:\\d{2}");
            Matcher mc = p.matcher(serverTimeZone);
            if (mc.find()) {
                serverTimeZone = mc.group();

                UserApp.LogD(TAG, "serverTimeZone:"+serverTimeZone);
            } else {
                serverTimeZone = "+00:00";
            }
        }

        // Same fixed-offset parsing as getServerTimeByServerTimeZoneStatic. The sign is applied
        // afterwards, so "-03:30" returns -3.5.
        String sign = serverTimeZone.substring(0, 1);
        String hour = serverTimeZone.substring(1, 3);
        String minute = serverTimeZone.substring(4);

        float gapHour = ConvertUtils.ObjectToIntDef(hour, 0);
        gapHour += ConvertUtils.ObjectToIntDef(minute, 0) / 60f;

        if("-".equals(sign)) {
            gapHour *= -1;
        }

        UserApp.LogD(TAG, "getServerTimeZoneFloatStatic---gapHour:" + gapHour);

        return gapHour;


    }

    /**
     * 返回int类型的服务器时区
     * @return
     */
    public static int getServerTimeZoneStatic(){
        LogUtils.LogD(TAG, "getServerTimeZoneStatic");
        String timezone = AppUtils.getServerTimeZone();
        // The "+" is stripped before converting, so "+8" gives 8 and "-5" gives -5. 99 is the
        // default passed for empty or non-converting values, and it is also returned directly when
        // the string is empty.
        if(!TextUtils.isEmpty(timezone))
            return ConvertUtils.ObjectToIntDef(timezone.replace("+",""),99);

        return 99;
    }

    /**
     * 分享模式：0:不分享；1:有分享图，点击分享直接分享  ；2：点击分享后显示一个web页面（列表）；3：有分享图，点击分享，显示web界面,加载webview.
     */
    public static int getShareMode() {
        LogUtils.LogD(TAG, "getShareMode");
        // Both a missing setting and an explicit 0 end up as mode 2. Mode 0 ("no share") can never
        // be returned from here.
        int shareMode = ConstantReflector.getAdsContantValueInt("ShareMode", 2);
        //配置为0时使用默认值2
        if (shareMode == 0) {
            shareMode = 2;
        }
        return shareMode;
    }

    /**
     * 分享地址
     * @return
     */
    @JavascriptInterface
    public static String getShareUrl() {
        LogUtils.LogD(TAG, "getShareUrl");
        UserApp curApp = UserApp.curApp();
        String prefix = "";
        // With no application instance there is no package name to build from, so an empty URL is
        // returned.
        if(curApp == null) {
            return "";
        }

        // Lookup order is online config, then the reflected constant, then a built-in prefix plus
        // the package name. The first non-empty value wins.
        String shareUrl = OnlineConfig.getConfigParams("ShareUrl");

        if(TextUtils.isEmpty(shareUrl)) {
            shareUrl = ConstantReflector.getAdsContantValueString("ShareUrl", null);
        }

        if(TextUtils.isEmpty(shareUrl)) {
            // Channels containing "google" or "oppo_foreign" use the first prefix; every other
            // channel uses the second.
            if (UserApp.curApp().getAppChannel().contains("google")
                    || UserApp.getAppChannelStatic().contains("oppo_foreign")) {
                try {
                    // If decoding throws, prefix stays empty and the result is just the package
                    // name.
                    prefix = new String(Base64Util.base64Decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = prefix + UserApp.curApp().getPackageName();
            } else {
                try {
                    prefix = new String(Base64Util.base64Decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                shareUrl = prefix + UserApp.curApp().getPackageName();
            }
        }
        return shareUrl;
    }

    /**
     * 适龄提示
     */

    public static String getShiLingTiShiStatic() {
        return getShilingtishi(1);
    }

    public static String getShilingtishi(int type) {

        LogUtils.LogD(TAG, "getShilingtishi");
        String shilingtishi = "";

        // The text is built only when the under-age icon is not shown. When the icon is shown this
        // returns "", the opposite of getUnderAgeLimitLevelStatic.
        boolean show = isShowUnderAgeIconStatic();
        if (!show) {

            Resources resources = UserApp.curApp().getResources();

            //defalut shilingtishi
            String defalutDhilingtishi = resources.getString(resources.getIdentifier("shilingtishi", "string", UserApp.curApp().getPackageName()));

            int underAgeLimitLevel = EligibleAgeFacade.getUnderAgeLimitLevelStatic();
            UserApp.LogD("获取适龄提示, defalutDhilingtishi"+defalutDhilingtishi+",underAgeLimitLevel:"+underAgeLimitLevel);

            // Level 0 means no age hint is shown. A resource without the "_age_" placeholder also
            // yields "". Otherwise a level of 12 replaces every "_age_" with "12".
            if (underAgeLimitLevel == 0 || TextUtils.isEmpty(defalutDhilingtishi) || !defalutDhilingtishi.contains("_age_")) {
                shilingtishi = "";
            } else {
                shilingtishi = defalutDhilingtishi.replace("_age_", String.valueOf(underAgeLimitLevel));
            }

        }

        // Type 1, used by getShiLingTiShiStatic, removes line breaks so the text fits on one line.
        // Other types keep them.
        if(type ==1 && !TextUtils.isEmpty(shilingtishi)){
            shilingtishi = shilingtishi.replaceAll("\n","");
        }

        UserApp.LogD("获取适龄提示："+shilingtishi);
        return shilingtishi;
    }


    /**
     * 获取用户启动次数
     */
    @JavascriptInterface
    public static int getStartNum() {
        LogUtils.LogD(TAG, "getStartNum");

        int count = LaunchTracker.getInstance().getUserLauncherCount();

        LogUtils.LogD(TAG, "getStartNum---count:" + count);

        return count;
    }

    /**
     *获取手机状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        LogUtils.LogD(TAG, "getStatusBarHeight");
        return BaseActHelper.getStatusBarHeight(context);
    }

    /**
     * 订阅结果处理
     * @param pretProductID
     * @param pretProductKey
     */
    public static void getSubscriptionResultStatic(String pretProductID,String pretProductKey){
        LogUtils.LogD(TAG, "getSubscriptionResultStatic---pProductID:" + pretProductID + ",pProductKey:" + pretProductKey);

        PayManagerTemplate.getSubscriptionResultStatic(pretProductID, pretProductKey);


    }



    /**
     * 获取(系统语言索引)
     *
     */
    @JavascriptInterface
    @Deprecated
    public static int getSystemLanguage() {
        // The return value is an index into SYS_LANGUAGE, so inserting or reordering entries there
        // changes what callers receive. Only append to that array.
        String lang = getOsLanguage();
        LogUtils.LogD(TAG, "getSystemLanguage:" + lang);
        lang = lang.toUpperCase(Locale.ENGLISH);

        if (TextUtils.isEmpty(lang))
            return 0;

        // Any Chinese locale containing "CN" maps to index 1, and every other Chinese variant,
        // such as "ZH_TW", maps to 2. This runs before the loop because the loop would return 2
        // for "ZH_CN" via the "ZH_" prefix.
        if (lang.contains("ZH_") || lang.equals("ZH")) {
            if(lang.contains("CN"))
                return 1;
            else
                return 2;
        }

        // Mexican Spanish ("ES_MX") is 7 and all other Spanish is 6, checked early for the same
        // prefix reason as Chinese.
        if (lang.contains("ES_") || lang.equals("ES")) {
            if(lang.contains("MX"))
                return 7; // MEX - ESP
            else
                return 6; // ESP
        }

        // Both Norwegian written forms and plain "NO" map to 15, the "NO" slot.
        if(lang.equals("NB_NO") || lang.equals("NN_NO") || lang.equals("NO")) {
            return 15;
        }

        // "IN_ID" is mapped to 22, the "ID" slot, because no "IN" entry exists to match it.
        if(lang.equals("IN_ID")) {
            return 22;
        }

        // Matches either an exact code or a code followed by "_" anywhere in the string, with the
        // lowest index winning. For example, "PT_BR" gives 13 and "RU_RU" gives 9. Unknown
        // languages fall through to 0 ("EN").
        for (int i = 0; i < SYS_LANGUAGE.length; i++) {
            if (lang.equals(SYS_LANGUAGE[i]))
                return i;

            if (lang.contains(SYS_LANGUAGE[i] + "_"))
                return i;
        }

        return 0;
    }

    /**
     * 获取服务协议url
     * @return
     */
    @Deprecated
    public static String getTermsServiceUrlStatic() {
        LogUtils.LogD(TAG, "getTermsServiceUrlStatic");

        String url = "";

        String channelName = UserApp.getAppChannelStatic();

        // Same channel rule as getPrivacyPolicyUrlStatic, with the bundled agreement page as the
        // non-matching fallback.
        if(channelName.contains("google")){
            url = ConstantReflector.getAdsContantValueString("TermsServiceUrl", "");
        }else {
            url = "file:///android_asset/agreement.html";
        }

        return url;
    }

    /**
     *获取用户当前自然唯一id
     * @return
     */
    @JavascriptInterface
    public static String getUUID() {
        LogUtils.LogD(TAG, "getUUID");

        return UserApp.getUUID();
    }

    /**
     * 获取UATT
     */
    public static String getUatt(){

        LogUtils.LogD(TAG,"getUatt---call");

        return UattRoute.getUatt();
    }

    /**
     * 获取友盟AppKey
     * @return
     */
    public static String getUmengAppKey() {
        LogUtils.LogD(TAG, "getUmengAppKey ");

        return UserAppHelper.getUmengAppKey();
    }

    /**
     *获取用户年龄值
     * @return
     */
    public static int getUnderAgeLimitLevelStatic() {

        int level = 0;
        boolean show = isShowUnderAgeIconStatic();
        // The level is reported only while the under-age icon is shown. Otherwise it stays 0.
        if(show){
            level = EligibleAgeFacade.getUnderAgeLimitLevelStatic();
        }

        LogUtils.LogD(TAG, "getUnderAgeLimitLevelStatic---level:" + level);

        return level;
    }

    /*
     *获得累计启动次数
     */
    public static int getUserLauncherCount() {
        LogUtils.LogD(TAG, "getUserLauncherCount");
        return BaseActHelper.getUserLauncherCount();
    }

    /**
     * 获取现在AppVersionCode
     * @return
     */
    @JavascriptInterface
    public static int getVersionCode() {
        LogUtils.LogD(TAG, "getVersionCode");

        return UserApp.getVersionCode(UserApp.curApp());
    }

    /**
     * 获取显示类型
     */
    public static int getVideoFillInfoStatic(){
        LogUtils.LogD(TAG, "getVideoFillInfoStatic");

        return ConstantReflector.getAdsContantValueInt("VideoFillInfo", 0);
    }

    /**
     * 获取现在AppVersionName
     * @return
     */
    @JavascriptInterface
    public static String getVersionName() {
        LogUtils.LogD(TAG, "getVersionName");

        return UserApp.getVersionName(UserApp.curApp());
    }

    /**
     * 获取视频状态
     * VIDEO_STATUS_NOT_READY = 1;//广告不可用
     * VIDEO_STATUS_READY = 2;//广告可用
     */
    @JavascriptInterface
    public static int getVideoStatus() {
        LogUtils.LogD(TAG, "getVideoStatus");
        // 2 means ads are allowed and a video is ready, 1 means allowed but not ready, and 0 means
        // video ads are not allowed at all.
        if (AdsManagerHelper.getInstance().isAllowShowVideo() && AdsManagerHelper.getInstance().isVideoReady()) {
            return 2;//VIDEO_STATUS_READY;

        } else if (AdsManagerHelper.getInstance().isAllowShowVideo() && !(AdsManagerHelper.getInstance().isVideoReady())) {
            return 1; //VIDEO_STATUS_NOT_READY;
        } else {
            return 0;
        }
    }

    /**
     *  "ZhifuCheckInerval","30"	; 支付失败后再次检查支付结果的时间  秒/次
     */
    public static int getZhifuCheckIntervalStatic(){
        LogUtils.LogD(TAG, "getZhifuCheckIntervalStatic");
        int t;
        // A missing or non-numeric online value falls back to 30 seconds.
        String value = OnlineConfig.getConfigParams("ZhifuCheckInerval");

        try {
            t = Integer.valueOf(value);
        } catch (Exception e) {
            UserApp.LogE("获取在线参数ZhifuCheckInerval 转int 异常 ："+value);
            t = 30;
        }

        // The interval is never below 5 seconds, so "3" or "-1" both become 5.
        if(t <= 5){
            t = 5;
        }

        return t;
    }

    /**
     * 获取本地资源下载地址
     */
    public static String getZipDownLoadUrlStatic(){
        LogUtils.LogD(TAG, "getZipDownLoadUrlStatic");
        Context context = UserAppHelper.getInstance().getMainAct();

        return GameResManager.getInstance().getDownloadUrl(context);
    }

    /**
     * 跳转到手机壁纸设置界面
     */
    public static void goToWallpaperSettingStatic() {
    }

    /**
     * 跳转应用商店
     */
    public static void gotoAppStore(String pAppId) {
        LogUtils.LogD(TAG, "gotoAppStore");
        // Delegates to the two-argument overload with null as the second argument.
        gotoAppStore(pAppId, null);
    }

    /**
     * 根据语言选用隐私政策地址
     */
    @JavascriptInterface
    @Deprecated
    public static void gotoPrivacyPolicyForeignStatic() {
    }

    /**
     * 隐私政策js调用
     * */
    @JavascriptInterface
    public static void gotoPrivacyPolicyStatic() {
        LogUtils.LogD(TAG, "gotoPrivacyPolicyStatic");
        PolicyNavigator.gotoPrivacyPolicyStatic((Activity)UserAppHelper.getInstance().getMainAct());
    }

    /**
     * 根据语言选用服务协议地址
     */
    @JavascriptInterface
    @Deprecated
    public static void gotoTermsServiceForeignStatic() {
    }

    /**
     * 服务协议js调用
     * */
    @JavascriptInterface
    public static void gotoTermsServiceStatic() {
        LogUtils.LogD(TAG, "gotoTermsServiceStatic");
        PolicyNavigator.gotoTermsServiceStatic((Activity)UserAppHelper.getInstance().getMainAct());
    }

    /**
     * 是否有未完成的订单
     * @param orderID：订单号
     * @return
     */
    public static boolean hasUnFinishOrderStatic(String orderID){
        LogUtils.LogD(TAG, "hasUnFinishOrderStatic");

        return PayManagerTemplate.hasUnFinishOrderStatic(orderID);
    }

    /**
     * 隐藏广告
     */
    @JavascriptInterface
    public static void hideBanner() {
        AdsManagerHelper.getInstance().hideBanner();
    }

    /**
     *隐藏广告条
     */
    public static void hideBannerStatic() {

        LogUtils.LogD(TAG, "hideBannerStatic");
        AdsManagerHelper.getInstance().hideBanner();

    }

    /**
     * 初始化默认用户属性
     */
    public static void initDefUserProps(){
        LogUtils.LogD(TAG, "initDefUserProps");

        UserApp.initDefUserProps();
    }

    /**
     * 沉浸式评价接口
     */
    public static void inAppReviewStatic() {

        UserApp.LogD("游戏调用inAppReviewStatic应用内评价");
        Activity act = (Activity)UserAppHelper.getInstance().getMainAct();
        // Nothing happens without a live main activity. The review flow runs on the UI thread
        // because the store and review calls are made from an activity.
        if (act != null && !act.isFinishing()) {
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    //先检查通道SDK沉浸式评价是否可用
                    boolean canCommend = PayManagerTemplate.getInstance().canJumpStoreComment();
                    UserApp.LogD("canJumpStoreComment:"+canCommend);
                    if(canCommend){
                        //通道能用，调用通道的方法
                        PayManagerTemplate.getInstance().jumpStoreComment();
                    }else {
                        //通道不能用，调用公用SDK库的方法
                        try {
                            // The method is invoked by name as a static method, so the receiver is
                            // null. Any failure, including a missing method, is logged and
                            // swallowed.
                            Class<?> cls = InAppReview.class;
                            Method method = cls.getMethod("reviewToGooglePlay");
                            method.invoke(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                            UserApp.LogD("游戏调用inAppReviewStatic应用内评价报错："+e.getMessage());
                        }
                    }

                }
            });
        }
    }

}
