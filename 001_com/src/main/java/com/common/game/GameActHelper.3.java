package com.common.game;

import app.platform.bridge.DeviceLinkBridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import app.feature.helpers.FirebaseHelper;

import com.common.ad.PayManagerTemplate;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import config.OnlineConfig;
import com.common.common.helper.AdsManagerHelper;
import gdpr.GdprHelper;
import com.common.common.utils.AppFeatureUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.CountryUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LaunchTracker;
import com.common.common.utils.LogUtils;
import tv.ResourceUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points that the game calls to read app, device, channel, ad and storage state. Most
 * log their own name before delegating.
 */
@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActHelper {

    /**
     * 游戏音效
     */
    private static GameSoundEngine sC2dSound;

    public static final String TAG = "COM-" + GameActHelper.class.getName();

    /**
    *    是否延迟初始化SDK，默认不延迟
    */
    private static boolean delayelayInitThirtySDK = false;

    /**
     * The ordinals are the int codes that getDeviceMsg receives, so reordering or inserting
     * entries changes what each code returns. IDFA (2) has no Android branch and always yields "".
     */
    private enum DeviceType {
        UUID,
        MAC,
        IDFA,//兼容ios,android无此项，默认返回""
        ANDROIDID,
        IMEI,
        IMSI
    }
    /**
     * The ordinals are the int codes that getAppPackage receives, so entries must keep their
     * order. QQ (2) and QQZone (3) resolve to the same package.
     */
    private enum AppID {
        Sina,        //新浪
        Wechat,      //微信
        QQ,          //qq
        QQZone,      //qq空间
        Facebook,    //Facebook
        Twitter   //Twitter
    }


    /**
     * 获取app图标路径
     * 将app_icon图标写入外部缓存目录，返回该文件路径
     * @return
     */
    public static String getAppIconPathStatic(){

        LogUtils.LogD(TAG, "getAppIconPathStatic");

        //获取app的图标资源id

        int appIconResId = UserAppHelper.getInstance().getMainAct().getResources().getIdentifier("app_icon", "mipmap", UserAppHelper.getInstance().getMainAct().getPackageName());

        //根据id得到资源
        Drawable drwable = ContextCompat.getDrawable(UserAppHelper.getInstance().getMainAct(), appIconResId);

        //将资源转换为bitmap
        Bitmap bitmap = null;

        // Only a BitmapDrawable, or an adaptive icon on API 26 and above, produces a bitmap. With
        // any other drawable the file is still created with no content, and its path is returned.
        if (drwable instanceof BitmapDrawable) {                    //普通资源图片
            bitmap = ((BitmapDrawable) drwable).getBitmap();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drwable instanceof AdaptiveIconDrawable) {
            // The adaptive icon is drawn at its intrinsic size onto an ARGB_8888 bitmap, so its
            // transparent corners are kept in the PNG.
            bitmap = Bitmap.createBitmap(drwable.getIntrinsicWidth(),
                    drwable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drwable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drwable.draw(canvas);
        }

        //写入外部缓存目录中
        File file = new File(UserAppHelper.getInstance().getMainAct().getExternalCacheDir().getAbsolutePath(), "app_icon.png");

        // The file name is fixed, so each call replaces the previous icon rather than adding a new
        // file.
        if (file.exists()) {
            file.delete();
        }

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        String iconPath = file.getAbsolutePath();
        LogUtils.LogD(TAG, "getAppIconPathStatic"+"---path:"+iconPath);

        return iconPath;
    }

    /**
     * 获取该app用本地还是用网络的AppInfoPage
     *
     * @return
     */
    public static int getAppInfoPageVersion() {

        LogUtils.LogD(TAG, "getAppInfoPageVersion");

        // Returns 1 by default and 2 when the common app info page is enabled.
        int iUseAppCommonInfo = 1;

        if (AppFeatureUtils.getUseAppCommonInfoPage()) {
            iUseAppCommonInfo = 2;
        }

        return iUseAppCommonInfo;
    }

    /**
     * 获取AppKey
     *
     * @return
     */
    public static String getAppKey() {

        LogUtils.LogD(TAG, "getAppKey");

        return UserApp.getAppKey();
    }

    /**
     * 获取应用最后一次启动的时间
     * @return
     */
    public static long getAppLastLaunchTimeStatic() {
        LogUtils.LogD(TAG, "getAppLastLaunchTimeStatic");

        long time = LaunchTracker.getInstance().getAppLastLaunchTime();

        LogUtils.LogD(TAG, "getAppLastLaunchTimeStatic"+"---time:"+time);

        return time;
    }

    /**
     * 获取App所在的区域
     *
     * @return
     */
    public static int getAppLocal() {
        LogUtils.LogD(TAG, "getAppLocal");

        return ConstantReflector.getAdsContantValueInt("AppLocation", 0);
    }

    /**
     * 获取游戏名称
     *
     * @return
     */
    public static String getAppNameStatic() {

        LogUtils.LogD(TAG, "getAppNameStatic");

        String appName = ResourceUtils.getAndroidResourceString(UserAppHelper.getInstance().getMainAct(), "app_name");

        LogUtils.LogD(TAG, "getAppNameStatic"+"---name:"+appName);

        return appName;
    }

    /**
     * 获取App对应package name
     *
     * @param iAppId
     * @return
     */
    public static String getAppPackage(int iAppId) {

        LogUtils.LogD(TAG, "getAppPackage");

        String strPackage = "";
        // An id that matches no entry returns "".
        if (AppID.Sina.ordinal() == iAppId) {
            strPackage = "com.sina.weibo";
        } else if (AppID.Wechat.ordinal() == iAppId) {
            strPackage = "com.tencent.mm";
        } else if ((AppID.QQ.ordinal() == iAppId || AppID.QQZone.ordinal() == iAppId)) {
            strPackage = "com.tencent.mobileqq";
        } else if (AppID.Facebook.ordinal() == iAppId) {
            strPackage = "com.facebook.katana";
        } else if (AppID.Twitter.ordinal() == iAppId) {
            strPackage = "com.twitter.android";
        }
        return strPackage;
    }

    /**
     * 获取 AppPkgName 包名
     *
     * @param context
     * @return
     */
    public static String getAppPkgName(Context context) {

        LogUtils.LogD(TAG, "getAppPkgName");

        return UserApp.getAppPkgName(context);
    }

    /**
     * 获取App的类型
     *
     * @return
     */
    public static String getAppVerType() {

        LogUtils.LogD(TAG, "getAppVerType");

        return UserApp.getAppVerType();
    }

    /**
     * 根据文件路径获取可用空间
     *
     * @param strPath
     * @return
     */
    public static int getAvailableSize(String strPath) {
        LogUtils.LogD(TAG, "getAvailableSize"+"---path:"+strPath);
        float result = 0;


        try {
            StatFs stat = new StatFs(strPath);


            long blockSize = stat.getBlockSizeLong();
            long availableBlocks = stat.getAvailableBlocksLong();
            // blockSize * availableBlocks is multiplied as long before the float division, so the
            // byte count cannot overflow. For example, 4096 * 262144 = 1073741824 bytes / 1024 /
            // 1024 = 1024 MiB. The result is truncated to int, and it is 0 if StatFs throws.
            result = blockSize * availableBlocks / 1024f / 1024f;
        }catch (Exception e){
            LogUtils.LogD(TAG, "getAvailableSize"+"---e:"+e.toString());
        }

        return (int)result;
    }

    /**
     * 获取游戏备用域名
     *
     */
    public static String getBackupUrlStatic(String pUrl){
        UserApp.LogD("游戏调用获取备用域名getBackupUrlStatic");
        return BaseActHelper.getBackupUrlStatic(pUrl);
    }
    /**
     * 获取banner高度
     *
     * @return
     */
    public static int getBannerHeightStatic() {
        LogUtils.LogD(TAG, "getBannerHeightStatic");
        return AdsManagerHelper.getInstance().getBannerHeight();
    }

    /**
     * 获取banner缩放比例
     */
    public static float getBannerSizeScale(int pos){
        LogUtils.LogD(TAG,"getBannerSizeScale pos = "+pos);
        return  AdsManagerHelper.getInstance().getBannerSizeScale(pos);
    }

    /**
     * 获取手机电量
     *
     * @return
     */
    public static int getBatteryInfo() {

        LogUtils.LogD(TAG, "getBatteryInfo");

        // 0 is returned when there is no main activity.
        int percent = 0;
        Context context= UserAppHelper.getInstance().getMainAct();
        if (context!=null){
            BatteryManager manager = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
            percent = manager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        }

        return percent;
    }

    /**
     * 获取蓝牙名字
     */
    public static String getBluetoothName() {
        LogUtils.LogD(TAG, "getBluetoothName ");
        return DeviceLinkBridge.getBluetoothName();
    }

    /**
     * 获取BuglyID
     *
     * @return
     */
    public static String getBuglyId() {

        String result = ConstantReflector.getAdsContantValueString("BUGLY_ID", "");

        UserApp.LogD("游戏调用获取buglyID:" + result);

        return result;
    }

    /**
     * 获取用户注销状态
     * 此方法已废除
     * 参考函数名 getCancelAccountStatusCallback
     */
    @Deprecated
    public static void getCancelAccountStatus(String version){

        LogUtils.LogE(TAG, "getCancelAccountStatus---" + ":This method has been revoked");

        //返回游戏(失败)
        GameCallbackBridge.getCancelAccountStatusCallback(-1, 0, "");
    }

    /**
     * 获取渠道信息
     * 返回 String JSON 格式为{"chnlFlag":"","chnlCountry":"","chnlAb":"","chnlAzb":"","chnl2Flag":""}
     *
     * @return
     */
    public static String getChannelInfoStatic() {

        LogUtils.LogD(TAG, "getChannelInfoStatic");

        Map<String, Object> typemap = new HashMap<>();

        typemap.put("chnlFlag", ChannelUtil.instance().getCachedCHNL_FLAG());
        typemap.put("chnlCountry", ChannelUtil.instance().getCachedCHNL_COUNTRY());
        typemap.put("chnlAb", ChannelUtil.instance().getCachedCHNL_AB());
        typemap.put("chnlAzb", ChannelUtil.instance().getCachedCHNL_AZB());
        typemap.put("chnl2Flag", ChannelUtil.instance().getAppChannel2());

        Gson gson = new Gson();

        String result = gson.toJson(typemap);

        LogUtils.LogD(TAG, "getChannelInfoStatic"+"---result:"+result);


        return result;
    }

    /**
     * 获取渠道上架类型ChannelType
     *
     * @return
     */
    public static int getChannelTypeStatic() {

        LogUtils.LogD(TAG, "getChannelTypeStatic");

        return ConstantReflector.getAdsContantValueInt("ChannelType", 0);
    }

    /**
     * 获取系统剪贴版信息
     *
     * @param context
     * @return
     */
    public static String getClipboardMsg(Context context) {

        LogUtils.LogD(TAG, "getClipboardMsg");

        String msg = "";

        try {
            ClipboardManager clip = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // 检查剪贴版
            if (clip.hasPrimaryClip()) {
                ClipData cData = clip.getPrimaryClip();
                int count = cData.getItemCount();
                UserApp.LogD(TAG, "count = " + count);
                // Text from every clip item is joined with no separator, and items that cannot be
                // coerced to text add nothing. Any exception leaves the text gathered so far.
                for (int i = 0; i < count; i++) {
                    ClipData.Item item = cData.getItemAt(i);
                    msg = msg + item.coerceToText(context);
                }
                UserApp.LogD(TAG, "msg = " + msg);
            } else {
                UserApp.LogD(TAG, "getClipboardMsg is Empty");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return msg;
    }

    /**
     * 获取评价类型GooglePlayCommentType
     *
     * @return
     */
    public static int getCommentType() {

        LogUtils.LogD(TAG, "getCommentType");

        return ConstantReflector.getAdsContantValueInt("GooglePlayCommentType", 0);
    }

    /**
     * 获取链接设备
     */
    public static String getConnectionDevicesStatic() {
        LogUtils.LogD(TAG, "getConnectionDevicesStatic");
        return DeviceLinkBridge.getConnectionDevices();
    }

    /**
     * 从本地SharedPreferences中取出指定键的数据
     *
     * @param sharepfsname 名字
     * @param key          键值Json
     * @return 返回objc对象转换 json
     */
    public static String getDataFromStore(String sharepfsname, String key) {
        SharedPreferences prefs = UserAppHelper.curApp().getSharedPreferences(sharepfsname, Context.MODE_PRIVATE);
        Map<String, ?> allEntries = prefs.getAll();
        JSONObject jsonObject = new JSONObject();

        try {
            for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
                String keyItem = entry.getKey();
                Object valueObj = entry.getValue();
                // The key argument must be a JSON array of preference names, such as ["a","b"]. It
                // is parsed once per stored entry, so with an empty preference file it is never
                // parsed and "{}" is returned.
                JSONArray jsonArray = new JSONArray(key);
                int size = jsonArray.length();
                for (int i = 0; i < size; i++) {
                    // Names in the array that are not stored are skipped. A name listed twice puts
                    // the same value twice, so the output still holds it once.
                    if (!Objects.equals(keyItem, jsonArray.getString(i))) {
                        continue;
                    }

                    if (valueObj instanceof String) {
                        jsonObject.put(keyItem, (String) valueObj);
                    } else if (valueObj instanceof Integer) {
                        jsonObject.put(keyItem, (Integer) valueObj);
                    } else if (valueObj instanceof Boolean) {
                        jsonObject.put(keyItem, (Boolean) valueObj);
                    } else if (valueObj instanceof Float) {
                        // The Float is widened to double because JSONObject has no float overload.
                        // For example, 0.1f becomes 0.10000000149011612.
                        Float xFloat = (Float) valueObj;
                        jsonObject.put(keyItem, xFloat.doubleValue());
                    } else if (valueObj instanceof Long) {
                        jsonObject.put(keyItem, (Long) valueObj);
                    } else {
                        // 处理其他不支持的类型，记录日志
                        LogUtils.LogD(TAG, "[getDataFromStore]不支持的类型，键：" + keyItem + "，值：" + valueObj);
                    }

                }
            }
        } catch (JSONException e) {
            LogUtils.LogD(TAG, "[getDataFromStore] JSONException: " + e.getMessage());
        }

        return jsonObject.toString();
    }

    /**
     * 根据第一次启动app时间，获取到当前时间的天数
     *
     * @return 天数
     */
    public static int getDaysByFirstLaunch() {
        LogUtils.LogD(TAG, "getDaysByFirstLaunch");
        return getLauncherDays(UserAppHelper.getInstance().getMainAct());
    }

    public static boolean getDelayInitThirtySDK() {
        LogUtils.LogD(TAG, "getDelayInitThirtySDK");
        return delayelayInitThirtySDK;
    }

    /**
     * 获取运行模式AppMode
     *
     * @return 运行模式AppMode
     */
    public static int getDesignModeStatic() {

        LogUtils.LogD(TAG, "getDesignModeStatic");

        return UserApp.getDesignMode(UserAppHelper.getInstance().getMainAct());
    }


    /**
     * 获取手机IMEI（仅Android有效）
     *
     * @param context
     * @return
     */
    public static String getDeviceIMEI(Context context) {

        LogUtils.LogD(TAG, "getDeviceIMEI");

        return DevicesUtils.getIMEI();
    }

    /**
     * 获取手机IMSI（仅Android有效）
     *
     * @param context
     * @return
     */
    public static String getDeviceIMSI(Context context) {

        LogUtils.LogD(TAG, "getDeviceIMSI");

        return DevicesUtils.getIMSI();
    }

    @JavascriptInterface
    public static String getDeviceId() {
        LogUtils.LogD(TAG, "getDeviceId");
        return DevicesUtils.getDeviceId();
    }

    /**
     * 获取设备信息
     */
    public static String getDeviceInfo() {
        LogUtils.LogD(TAG, "getDeviceInfo");
        // A LinkedHashMap keeps the JSON keys in insertion order. getChannelInfoStatic uses a
        // HashMap, so its key order is not fixed.
        Map<String, Object> typemap = new LinkedHashMap<String, Object>();
        typemap.put("notchHeight", 0);
        float scacle = UserApp.curApp().getResources().getDisplayMetrics().density;
        typemap.put("screenScale", scacle);
        typemap.put("pixelHeight", AppUtils.getScreenHeight(UserApp.curApp()));
        // The keys follow an iOS-shaped layout. The model is reported as "iPad" or "iPhone" by
        // tablet detection, and the notch and safe-area heights are always 0.
        typemap.put("model", isTabletDevice(UserApp.curApp()) ? "iPad" : "iPhone");
        // Width and height are given in density-independent units. For example, 1080 px / 2.75
        // density = 392.7.
        typemap.put("screenWidth", AppUtils.getScreenWidth(UserApp.curApp()) / scacle);
        typemap.put("screenHeight", AppUtils.getScreenHeight(UserApp.curApp()) / scacle);
        typemap.put("pixelWidth", AppUtils.getScreenWidth(UserApp.curApp()));
        typemap.put("version", Build.VERSION.SDK_INT + "");
        typemap.put("bottomSafeAreaHeight", 0);
        Gson gson = new Gson();
        return gson.toJson(typemap);


    }

    public static int getDeviceLocalStatic(){

        LogUtils.LogD(TAG, "getDeviceLocalStatic");

        String channelLocal ="";
        // 100 is returned when AppLocation is 0. In that case channelLocal stays "" in the log
        // line.
        int result=100;

        // A non-zero AppLocation maps the channel locale to a country code through CountryUtils.
        if (getAppLocal()!=0){//非0时按渠道地区获取国家码

            channelLocal= UserApp.curApp().getChannelLocal();
            result = CountryUtils.getCountryMCC(channelLocal);
        }


        UserApp.LogD(TAG, "游戏调用，获取地区:"+channelLocal+",返回游戏Code:"+result);

        return result;
    }

    /**
     * 获取手机MAC（仅Android有效）
     *
     * @param context
     * @return
     */
    public static String getDeviceMac(Context context) {

        LogUtils.LogD(TAG, "getDeviceMac");

        return DevicesUtils.getLocalMacAddress(context);
    }

    /**
     * 获取手机MAC/UUID
     *
     * @param iType
     * @return
     */
    public static String getDeviceMsg(int iType) {

        LogUtils.LogD(TAG, "getDeviceMsg");

        String result = "";
        Context context = UserAppHelper.getInstance().getMainAct();
        // A code with no matching branch returns "".
        if (iType == DeviceType.UUID.ordinal()) {
            result = getDeviceUUID(context);
        } else if (iType == DeviceType.MAC.ordinal()) {
            result = getDeviceMac(context);
        } else if (iType == DeviceType.ANDROIDID.ordinal()) {
            result = getAndroidID(context);
        } else if (iType == DeviceType.IMEI.ordinal()) {
            result = getDeviceIMEI(context);
        } else if (iType == DeviceType.IMSI.ordinal()) {
            result = getDeviceIMSI(context);
        }

        return result;
    }

    /**
     * 获取手机标识
     *
     * @return
     */
    public static String getDeviceUUID(Context context) {

        LogUtils.LogD(TAG, "getDeviceUUID");

        // The UUID is generated on first use and persisted under the "GameActHelper" tag. Later
        // calls return the same value until that preference is cleared.
        String uuid = SharedPreferencesUtil.getInstance().getStringWithTag("GameActHelper", "uuid", "");
        if (uuid == null || uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setStringWithTag("GameActHelper", "uuid", uuid);
        }
        return uuid != null ? uuid : "";
    }

    /**
     * 获取视频按钮显示状态
     */
    public static int getDrawVideoButtonStatusStatic() {
        LogUtils.LogD(TAG, "getDrawVideoButtonStatusStatic ");
        return AdsManagerHelper.getInstance().getDrawVideoButtonStatus();
    }

    /**
     * 获取游戏持续时间
     *
     * @return
     */
    public static int getDurationTimeStatic() {
        LogUtils.LogD(TAG, "getDurationTimeStatic");
        // liveTime is stored as a string. A missing or non-numeric value gives 0.
        return ConvertUtils.ObjectToIntDef(UserApp.getSharePrefParamValue(UserAppHelper.getInstance().getMainAct(), "liveTime", "0"), 0);
    }

    /**
     * 获取当前效果音量
     *
     * @return
     */
    public static float getEffectsVolume() {
        LogUtils.LogD(TAG, "getEffectsVolume");
        return sC2dSound.getEffectsVolume();
    }

    public static int getEvaluateMode() {
        LogUtils.LogD(TAG, "getEvaluateMode");
        return 0;
    }

    /**
     * 获取外部存储区域
     * @return
     */
    public static String getExternalCacheDirPathStatic(){

        LogUtils.LogD(TAG, "getExternalCacheDirPathStatic");

        String cachePath = "";

        Context context = UserAppHelper.getInstance().getMainAct().getApplicationContext();

        // The external cache is used when storage is mounted or not removable. Otherwise, or when
        // it is unavailable, the internal cache is used. Both paths end with a separator.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            // 判断是否能拿到外部存储的缓存路径
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getAbsolutePath() + File.separatorChar;
            }
        }
        if (TextUtils.isEmpty(cachePath)) {
            cachePath = context.getCacheDir().getAbsolutePath() + File.separatorChar;
        }
        return cachePath;
    }

    /**
     * 获取失败订单
     */
    public static void getFailedOrdersByPlatStatic() {
        LogUtils.LogD(TAG, "getFailedOrdersByPlatStatic");
        PayManagerTemplate.getFailedOrdersByPlatStatic();
    }

    /**
     * 游戏获取firebase在线参数
     *
     * @param key
     * @return
     */
    public static String getFireConfigValue(String key) {
        String result = FirebaseHelper.getFireConfigValue(key);
        // null is turned into "" so the game always receives a string.
        if (result==null){
            result="";
        }
        UserApp.LogD(TAG, "游戏调用，获取Firebase在线参数,"+key+":"+result);
        return result;
    }

    /**
     * 获取首次安装时间
     *
     * @return long
     */
    @JavascriptInterface
    public static long getFirstInstallTime() {
        LogUtils.LogD(TAG, "getFirstInstallTime");
        return UserApp.getFirstInstallTime();
    }

    /**
     * 获取付费单
     */
    public static void getFixOrdersByPlatStatic() {
        LogUtils.LogD(TAG, "getFixOrdersByPlatStatic");
        PayManagerTemplate.getFixOrdersByPlatStatic();
    }

    /**
     * 获取GDPR国家code
     *
     * @return
     */
    public static int getGDPRStateCodeStatic() {

        LogUtils.LogD(TAG, "getGDPRStateCode");

        int result = GdprHelper.getGDPRStateCode((Activity) UserAppHelper.getInstance().getMainAct());

        LogUtils.LogD(TAG, "getGDPRStateCode"+"---result:"+result);

        return result;
    }

    /**
     * 单机游戏提供手动关闭“版号信息”文字按钮
     * @return 返回值:0 显示版号信息 1不显示版号信息
     */
    public static int getGameBanHaoType(){

        // This local copy shadows the class field with the same value.
        String TAG = GameActHelper.TAG;

        UserApp.LogD(TAG,"getGameBanHaoType,游戏调用，获取是否显示“版号信息”文字按钮");

        // The checks run in order: a channel locale without "cn" hides the text, then an
        // AppLocation of 1 hides it. Only after both pass is the online parameter consulted.
        if (!UserApp.curApp().getChannelLocal().contains("cn")){//非简体中文，不显示版号信息
            UserApp.LogD(TAG,"getGameBanHaoType,非简体中文");
            return 1;
        }

        if (GameActHelper.getAppLocal()==1){//非国内应用，不显示版号信息
            UserApp.LogD(TAG,"getGameBanHaoType,非国内应用");
            return 1;
        }

        String key="ShowBanhaoInGame";

        String result = OnlineConfig.getConfigParams(key);

        UserApp.LogD(TAG,"getGameBanHaoType,在线参数"+key+"："+result);

        // Only the exact value "0" shows the text. A missing parameter or any other value keeps
        // the default of 1 (hidden).
        if(!TextUtils.isEmpty(result) && "0".equals(result)){
            UserApp.LogD(TAG,"getGameBanHaoType,在线参数"+key+"==0,显示");
            return 0;
        }

        //默认不显示版号信息
        return 1;
    }
}
