package com.common.game;

import app.platform.bridge.DeviceLinkBridge;
import bridge.GoogleAssetBridge;
import config.OnlineConfig;
import location.LocationHelper;
import app.feature.helpers.StatisticFilter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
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
import com.common.common.net.NetConfig;
import com.common.common.net.NetworkUtils;
import com.common.common.permission.PermissionUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.Base64Util;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.NotchHelper;
import com.common.common.utils.OpenSourceParser;
import com.common.common.utils.PrefsHelper;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.LogUtils;

import java.io.File;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
@Keep
public class GameActHelper extends BaseActHelper {
    /**
     * The log tag is the class name prefixed with "COM-".
     */
    public static final String TAG = "COM-" + GameActHelper.class.getName();
    /**
     * This is the preference key for the version name at first install; it is read with "" as the
     * default.
     */
    public static String SP_KEY_INSTALL_VERSION_NAME = "InsVerName";         //sp存储安装第一次安装版本
    private static boolean getOnlineOsCountryCodeIng = false;       //防重入标识

    /**
     * 获取调度域名
     * @param gameCode game
     * @param bizName business
     * @return domain
     */
    public static String getGameBizDomainStatic(String gameCode, String bizName){
        LogUtils.LogD(TAG,"getGameBizDomainStatic---gameName:"+gameCode+",businessName:"+bizName);
        String businessLocal = "default";
        // bizName must not be null, because isEmpty() is called on it. An empty name maps to the
        // "default" business.
        if (!bizName.isEmpty()){
            businessLocal = bizName;
        }
        String bizDomain = NetConfig.getInstance().getGameBizDomain(gameCode, businessLocal);
        LogUtils.LogD(TAG,"getGameBizDomainStatic---result:"+bizDomain);

        return bizDomain;
    }

    /**
     * 获取调度域名&IP
     * @param gameCode game
     * @param bizName business
     * @return domain&ip
     */
    public static String getGameBizInfoStatic(String gameCode, String bizName){
        LogUtils.LogD(TAG,"getGameBizInfoStatic---gameName:"+gameCode+",businessName:"+bizName);
        String businessLocal = "default";
        // bizName must not be null; an empty name maps to "default", the same as in
        // getGameBizDomainStatic.
        if (!bizName.isEmpty()){
            businessLocal = bizName;
        }
        String bizInfo = NetConfig.getInstance().getGameBizInfo(gameCode, businessLocal);
        LogUtils.LogD(TAG,"getGameBizInfoStatic---result:"+bizInfo);

        return bizInfo;
    }

    /**
     * 获取调度IP
     * @param gameCode game
     * @param bizName business
     * @return ip
     */
    public static String getGameBizIpStatic(String gameCode, String bizName){
        LogUtils.LogD(TAG,"getGameBizIpStatic---gameName:"+gameCode+",businessName:"+bizName);
        String businessLocal = "default";
        // bizName must not be null; an empty name maps to "default".
        if (!bizName.isEmpty()){
            businessLocal = bizName;
        }
        String bizIp = NetConfig.getInstance().getGameBizIp(gameCode, businessLocal);
        LogUtils.LogD(TAG,"getGameBizIpStatic---result:"+bizIp);

        return bizIp;
    }

    /**
     * 获取CDN域名
     * @param gameCode game
     * @return CDN domain
     */
    public static String getGameCDNDomainStatic(String gameCode){
        LogUtils.LogD(TAG,"getGameCDNDomainStatic---key:"+gameCode);
        String cdnDomain = NetConfig.getInstance().getGameCDNDomain(gameCode);
        // When the per-game CDN domain is null or empty, the shared default domain is used
        // instead.
        if (TextUtils.isEmpty(cdnDomain)){
            cdnDomain = NetConfig.getInstance().getDefaultGameCDNDomain();
            LogUtils.LogD(TAG,"getDefaultGameCDNDomain---result:"+cdnDomain);
        }
        LogUtils.LogD(TAG,"getGameCDNDomainStatic---result:"+cdnDomain);

        return cdnDomain;
    }

    /**
     * 获取首页引擎类型
     * @return 0 C端游戏，其余为 1
     */
    public static int getGameHomePageEngineStatic() {
        LogUtils.LogD(TAG,"getGameHomePageEngineStatic");

        // Only the C game app type gives 0. U3D and every other or null app type give 1.
        if (AppType.C_GAME_APP.equals(UserApp.getAppType())) {       //C端的
            return 0;
        }else if (AppType.U3D_GAME_APP.equals(UserApp.getAppType())) {
            return 1;
        }
        return 1;
    }
    /**
     * 平台获取游戏背景音乐开关
     * @return 0关，1开
     */
    public static int getGameMusicSwitch() {
        Context curApp = UserApp.curApp();
        // Returns 1 (on) when the key was never written.
        int musicSwitch = getGameUserDefalutIntValue(curApp, "TagMusic", 1);
        UserApp.LogD(TAG,"平台获取游戏背景音乐开关:"+musicSwitch);
        return musicSwitch;
    }
    /**
     * 获取网络组
     * @return netGroup
     */
    public static String getGameNetGroup(){
        LogUtils.LogD(TAG,"getGameNetGroup");

        String netGroup = com.common.common.net.NetConfig.getInstance().getNetGroup();
        LogUtils.LogD(TAG,"getGameNetGroup---result:"+netGroup);

        return netGroup;
    }
    /**
     * 平台获取游戏音效开关
     * @return 0关，1开
     */
    public static int getGameSoundSwitch() {
        Context curApp = UserApp.curApp();
        // Returns 1 (on) when the key was never written.
        int soundSwitch = getGameUserDefalutIntValue(curApp, "TagSound", 1);
        UserApp.LogD(TAG,"平台获取游戏音效开关:"+soundSwitch);
        return soundSwitch;
    }
    /**
     * 游戏版本资源路径
     * @return gamePath
     */
    public static String getGameSourcePath(){
        LogUtils.LogD(TAG,"getGameSourcePath");

        String gameSourcePath = "";
        try {
            File gamePathFile = null;
            // When isAvailable() is true, the directory comes from getExternalFilesDir("GAME");
            // otherwise it is "GAME" under the internal files dir.
            if (isAvailable()) {
                gamePathFile = new File(UserApp.curApp().getExternalFilesDir(
                        "GAME").getPath());
            } else {
                gamePathFile = new File(UserApp.curApp()
                        .getFilesDir().getPath()
                        + "/" + "GAME");
            }
            // mkdir creates only the last path level, and its result is not checked.
            if (!gamePathFile.exists()) {
                gamePathFile.mkdir();
            }
            gameSourcePath = gamePathFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gameSourcePath;
    }
    /**
     * 平台获取安卓存储数据Buleen
     * @param context 上下文
     * @param key 存储的key
     * @param defaultValue 默认值
     * @return boolean数据
     */
    public static boolean getGameUserDefalutBooleanValue(Context context, String key, boolean defaultValue){
        LogUtils.LogD(TAG,"getGameUserDefalutBooleanValue");

        return PrefsHelper.getInstance(context).getBooleanValue(key, defaultValue);
    }
    /**
     * 平台获取安卓存储整型数据
     * @param context 上下文
     * @param key 存储的key
     * @param defaultValue 默认值
     * @return 存储数据
     */
    public static int getGameUserDefalutIntValue(Context context, String key, int defaultValue){
        LogUtils.LogD(TAG,"getGameUserDefalutIntValue");

        // Returns defaultValue when the key is absent.
        return PrefsHelper.getInstance(context).getIntValue(key, defaultValue);
    }
    /**
     * 平台获取安卓存储String数据
     * @param context 上下文
     * @param key 存储的key
     * @param defaultValue 默认值
     * @return 存储数据
     */
    public static String getGameUserDefalutStringValue(Context context, String key, String defaultValue){
        LogUtils.LogD(TAG,"getGameUserDefalutStringValue");

        return PrefsHelper.getInstance(context).getStringValue(key, defaultValue);
    }
    public static String getGlobeIntent(){
        UserApp.LogD(TAG,"getGlobeIntent");
        return BaseActHelper.getGlobeIntent();
    }
    /**
     * 获取Google资源下载大小
     * @param moduleName （模块短名称）
     * @return 下载大小
     */
    public static long getGoogleAssetDownloadSize(String moduleName){
        // The size is passed through from the bridge unchanged.
        long downloadSize = GoogleAssetBridge.getGoogleAssetDownloadSize(moduleName);
        UserApp.LogD(TAG,"getGoogleAssetDownloadSize---moduleName:"+moduleName+"---downLoadSize:"+downloadSize);
        return downloadSize;
    }
    /**
     * 获取Google资源解压路径
     * @param moduleName （模块短名称）
     * @return 路径
     */
    public static String getGoogleAssetPath(String moduleName){
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+moduleName);
        String path = GoogleAssetBridge.getGoogleAssetPath(moduleName);
        UserApp.LogD(TAG,"getGoogleAssetPath---moduleName:"+moduleName+"---path:"+path);
        return path;
    }
    /**
     * 获取Google资源总大小
     * @param moduleName （模块短名称）
     * @return Google总大小
     */
    public static long getGoogleAssetTotalSize(String moduleName){
        // The size is passed through from the bridge unchanged.
        long totalSize = GoogleAssetBridge.getGoogleAssetTotalSize(moduleName);
        UserApp.LogD(TAG,"getGoogleAssetTotalSize---moduleName:"+moduleName+"---totalSize:"+totalSize);
        return totalSize;
    }
    /**
     * 获取互推广告开启配置
     * @return 互推广告  0关闭  1开启  默认0
     */
    public static int getHuTuiEnableStatic() {
        LogUtils.LogD(TAG,"getHuTuiEnableStatic");

        String mUserApp = UserApp.getAppChannelStatic();
        // Returns 1 only when the channel contains the given text and the supportHuTui constant is
        // true; otherwise returns 0, including for an empty channel.
        if (TextUtils.isEmpty(mUserApp)){
            return 0;
        }
        if (mUserApp.contains("oppo")){
            return ConstantReflector.getAdsContantValueBool("supportHuTui", false)?1:0;
        }
        return 0;
    }
    /**
     * 获取IMEI
     * @return imei
     */
    @JavascriptInterface
    public static String getIMEI(){
        LogUtils.LogD(TAG,"getIMEI");

        return UserApp.getIMEI();
    }
    /**
     * 获取IMSI
     * @return imsi
     */
    @JavascriptInterface
    public static String getIMSI(){
        LogUtils.LogD(TAG,"getIMSI");

        return UserApp.getIMSI();
    }
    /**
     * 获取第一次安装应用的版本号
     * @return 第一次安装应用的版本号
     */
    @JavascriptInterface
    public static String getInstallVersion() {
        LogUtils.LogD(TAG,"getInstallVersion");

        String versionName = UserApp.getSharePrefParamValue(UserApp.curApp(),
                SP_KEY_INSTALL_VERSION_NAME, "");

        // When no first-install version is stored, the current version name is reported.
        if (TextUtils.isEmpty(versionName)) {
            versionName = getVersionName();
        }

        return versionName;
    }
    /**
     * 获取软键盘高度
     * @return height
     */
    public static int getKeyboardHeightStatic(){
        LogUtils.LogD(TAG,"getKeyboardHeightStatic");
        // Returns 0 when no keyboard height has been stored.
        int sharePrefIntValue = UserApp.curApp().getSharePrefParamIntValue("KeyboardHeight", 0);
        return sharePrefIntValue;
    }

    /**
     * 获取最近一次应用在后台的时长
     * @return 时长
     */
    public static int getLastGoBackDuStatic(){
        UserApp.LogD("游戏调用获取最近一次应用在后台的时长");
        return UserApp.curApp().getLastGoBackDu();
    }
    /**
     * 获取点赞类型
     * @return 点赞类型
     */
    public static int getLikeType(){
        LogUtils.LogD(TAG,"getLikeType");

        return ConstantReflector.getAdsContantValueInt("GooglePlayLikeType", 0);
    }
    /**
     * 获取设备本地IP
     * @return localIP
     */
    public static String getLocalIpAddress(){
        LogUtils.LogD(TAG,"getLocalIpAddress");
        return AppUtils.getLocalIpAddress();
    }
    /**
     * 获取设备mac地址
     * @return 当前设备的MAC 地址
     */
    @JavascriptInterface
    public static String getLocalMacAddress(){
        LogUtils.LogD(TAG,"getLocalMacAddress");
        return UserApp.getLocalMacAddress(UserApp.curApp());
    }
    /**
     * 获取国家代码
     * @return countryCode
     */
    @JavascriptInterface
    public static int getLocaleCountryCode(){
        LogUtils.LogD(TAG,"getLocaleCountryCode");

        return LocaleUtils.getInstance().getCountryCode(UserApp.curApp());
    }
    /**
     * 获取本地语言代码
     * @return languageCode
     */
    @JavascriptInterface
    public static int getLocaleLanguageCode(){
        LogUtils.LogD(TAG,"getLocaleLanguageCode");

        return LocaleUtils.getInstance().getLanguageCode(UserApp.curApp());
    }
    /**
     * 获取本地语言国际代码
     * @return languageString
     */
    @JavascriptInterface
    public static String getLocaleLanguageString(){
        LogUtils.LogD(TAG,"getLocaleLanguageString");
        return LocaleUtils.getInstance().getLocaleLanguageString(UserApp.curApp());
    }
    /**
     * 获取本地语言单独国际代码
     * @return languageStr
     */
    @JavascriptInterface
    public static String getLocaleOnlyLanguage(){
        LogUtils.LogD(TAG,"getLocaleOnlyLanguage");
        return LocaleUtils.getInstance().getLocaleOnlyLanguage(UserApp.curApp());
    }

    /**
     * 获取用户所在地区（通过ip方式）
     */
    public static void getLocationByIpStatic() {

        LogUtils.LogD(TAG,"getLocationByIpStatic");

        LocationHelper.getInstance().requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onFail(String message) {
                LogUtils.LogD(TAG,"onFail---msg:"+message);
                // The status is passed as a string: "0" on failure, "1" on success.
                GameCallbackBridge.locationByIpCallback("0",message);
            }

            @Override
            public void onSuccess(String message) {
                LogUtils.LogD(TAG,"onSuccess---location:"+message);

                GameCallbackBridge.locationByIpCallback("1",message);
            }
        });

    }
    /**
     * 获取用户所在地区（已废弃，直接回调失败）
     */
    @Deprecated
    public static void getLocationStatic() {

        // This method always reports failure at once with code -1, empty strings and 0.0
        // coordinates, and makes no location request.
        LogUtils.LogE(TAG,"getLocationStatic---:This method has been revoked");

        // Every call gets the same failure callback.
        GameCallbackBridge.locationCallback(-1,"", "","","",0.0,0.0);
    }
    /**
     * 获取mac地址
     * @return macAdress
     */
    public static String getMacAdress() {

        LogUtils.LogD(TAG,"getMacAdress");

        // Unlike getLocalMacAddress, this passes the main act rather than the current app.
        return UserApp.getLocalMacAddress(UserAppHelper.getInstance().getMainAct());
    }
    /**
     * 获取主游戏名称
     * @return 主游戏名称
     */
    public static String getMainGameNameStatic() {

        return StatisticFilter.getInstance().getMainGameName();
    }
    /**
     * 获取分享游戏的 URL
     * @return url
     */
    public static String getMarketShareUrl() {
        LogUtils.LogD(TAG,"getMarketShareUrl");

        String shareUrlBase64 = "";
        UserApp mUserApp = UserApp.curApp();
        // Returns "" before any config lookup when there is no current app.
        if (mUserApp == null){
            return "";
        }

        // The URL comes from the first source that gives a non-empty value: online config, then
        // the constant "ShareUrl", then a built-in base chosen by channel.
        String shareUrl = OnlineConfig.getConfigParams("ShareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = ConstantReflector.getAdsContantValueString("ShareUrl", null);
        }
        if (TextUtils.isEmpty(shareUrl)) {
            // 默认链接
            if (UserApp.curApp().getAppChannel().contains("google") || UserApp.getAppChannelStatic().contains("oppo_foreign")){
                try {
                    shareUrlBase64 = new String(Base64Util.base64Decode("aHR0cHM6Ly9wbGF5Lmdvb2dsZS5jb20vc3RvcmUvYXBwcy9kZXRhaWxzP2lkPQ=="));
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The package name is appended to the decoded base. If decoding fails, the base
                // stays "" and only the package name is returned.
                shareUrl = (shareUrlBase64 + UserApp.curApp().getPackageName());
            }else {
                try {
                    shareUrlBase64 = new String(Base64Util.base64Decode("aHR0cDovL3NqLnFxLmNvbS9teWFwcC9kZXRhaWwuaHRtP2Fwa05hbWU9"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                shareUrl = (shareUrlBase64 + UserApp.curApp().getPackageName());
            }
        }

        UserApp.LogD(TAG,"游戏调用获取分享URL"+shareUrl);

        return shareUrl;
    }

    /**
     * 获取市场类型
     * @return marketType
     */
    @Deprecated
    public static int getMarketTypeStatic(){
        // This method always returns 0.
        LogUtils.LogE(TAG,"getMarketTypeStatic deprecated");

        return 0;
    }

    /**
     * 获取链库报文
     * @param length 长度
     */
    public static byte[] getMessageStatic(int length){
        LogUtils.LogD(TAG,"getMessageStatic length = " + length);
        // The length is passed to the bridge unchanged.
        return DeviceLinkBridge.getMessage(length);
    }
    /**
     * 调试/开发/线上模式
     * @return mode
     */
    public static String getMode(){
        UserApp.LogD(TAG,"getMode");
        return UserApp.getMode();
    }

    /**
     * 获取网络类型
     * @return NetworkType
     */
    @JavascriptInterface
    public static String getNetworkTypeStatic(){
        LogUtils.LogD(TAG,"getNetworkTypeStatic");

        // The main act is cast to Activity, so it must be an Activity when this runs.
        String networkType = NetworkUtils.checkNetworkType((Activity) UserAppHelper.getInstance().getMainAct());

        return networkType;
    }
    /**
     * 获取网络状态
     * @return 0断网，1联网，默认为0
     */
    public static int getNetworkingStateStatic(){
        LogUtils.LogD(TAG,"getNetworkingStateStatic");

        // Returns 1 when connected, otherwise 0.
        int i = NetworkUtils.isConnect(UserAppHelper.getInstance().getMainAct()) ? 1 : 0;
        return i;
    }
    /**
     * 获取刘海屏高度
     * @return 刘海屏高度
     */
    public static int getNotchHeightStatic() {
        UserApp.LogD(TAG,"getNotchHeightStatic");

        // The notch height is measured on the main act.
        int notchHeight = NotchHelper.getInstance(UserAppHelper.getInstance().getMainAct()).getNotchHeight();
        UserApp.LogD(TAG,"游戏调用，获取刘海屏高度:"+notchHeight);

        // 状态栏配置开启时，取状态栏高度与刘海高度的较大值
        int statusBarStatus = ConstantReflector.getAdsContantValueInt("StatusBarStatus", 0);
        // The status bar height is used only when StatusBarStatus is exactly 1; any other value
        // returns the raw notch height.
        if (statusBarStatus == 1){
            UserApp.LogD(TAG,"statusBarStatus:"+statusBarStatus);

            int statusBarHeight = BaseActHelper.getStatusBarHeight(UserAppHelper.getInstance().getMainAct());
            UserApp.LogD(TAG,"statusBarHeight:"+statusBarHeight);

            // The larger value is taken only when a notch was found, so a device without a notch
            // still returns 0. For example, notch 80 and status bar 96 gives 96; notch 0 gives 0.
            if (notchHeight>0){
                notchHeight = Math.max(statusBarHeight,notchHeight);
            }
        }

        UserApp.LogD(TAG,"游戏调用，获取最终刘海屏高度:"+notchHeight);
        return notchHeight;
    }
    /**
     * 获取刘海屏信息
     * @return json
     */
    public static String getNotchInfoStatic() {
        LogUtils.LogD(TAG,"getNotchInfoStatic");
        String notchInfo = NotchHelper.getInstance(UserAppHelper.getInstance().getMainAct()).getNotchInfo();

        LogUtils.LogD(TAG,"getNotchInfoStatic---result:"+notchInfo);

        return notchInfo;
    }
    /**
     * 获取远程参数
     * @param params 参数
     * @return 返回的数据
     */
    public static String getOnlineConfigParams(String params){
        LogUtils.LogD(TAG,"getOnlineConfigParams param = " + params);
        // This only logs the call and delegates to the base helper.
        return BaseActHelper.getOnlineConfigParams(params);
    }
    /**
     * 获取对应包名版本下的远程参数
     * @param params 参数
     * @return 返回的数据
     */
    public static String getOnlineConfigParamsByAppVer(String params){
        LogUtils.LogD(TAG,"getOnlineConfigParamsByAppVer param = " + params);
        // This only logs the call and delegates to the base helper.
        return BaseActHelper.getOnlineConfigParamsByAppVer(params);
    }
    /**
     * 在线查询客户所在国家
     */
    public static void getOnlineOsCountryCode(){
        LogUtils.LogD(TAG,"getOnlineOsCountryCode");

        // The flag stops overlapping lookups: while it is true, a repeat call starts no new
        // request, and the result callback sets it back to false.
        if (!getOnlineOsCountryCodeIng){
            DevicesUtils.getOnlineOsCountryCode(new DevicesUtils.ResultCallback() {
                @Override
                public void onIsoCountryCodeResult(String result) {

                    LogUtils.LogD(TAG,"getOnlineOsCountryCode---onIsoCountryCodeResult---result:"+result);
                    GameCallbackBridge.OnlineIsoCountryCodeCallback(result);

                    getOnlineOsCountryCodeIng = false; //防重入
                }
            });
        }
        // The flag is set on every call, including calls made while a lookup is already running.
        getOnlineOsCountryCodeIng = true; //防重入
    }

    /**
     * 获取远程参数md5值
     * @return md5值
     */
    public static String getOnlineParamHashCode() {
        String param = OnlineConfig.getOnlineParamHashCode();
        LogUtils.LogD(TAG,"getOnlineParamHashCode = " + param);
        return param;
    }
    /**
     * 获取打开应用的用户信息
     * @return userinfo字符串
     */
    public static String getOpenAppUserInfoStatic(){
        LogUtils.LogD(TAG,"getOpenAppUserInfoStatic---call");
        JSONObject jsonObject = new JSONObject();
        String openAppUserInfo = OpenSourceParser.getOpenAppUserInfo();
        // The info is read once. After a non-empty read it is cleared, so the next call returns
        // "{}" unless new info arrives. If nothing is stored, the result is also "{}".
        if (!TextUtils.isEmpty(openAppUserInfo)) {
            try {
                // The value is sent with an "android_" prefix. If put fails, the info is still
                // cleared and "{}" is returned.
                jsonObject.put("OpenAppInfo", "android_" + openAppUserInfo);
            } catch (JSONException e) {
                LogUtils.LogD(TAG,"getOpenAppUserInfoStatic---error:"+e);
            }

            // 读取后清空
            OpenSourceParser.clearOpenAppUserInfo();
        }

        return jsonObject.toString();
    }
    /**
     * 获取系统国家代码
     * @return countryCode
     */
    @JavascriptInterface
    public static String getOsCountryCode(){
        LogUtils.LogD(TAG,"getOsCountryCode");

        return UserApp.getOsCountryCode(UserApp.curApp());
    }
    /**
     * 获取游戏系统语言
     * @return language
     */
    @JavascriptInterface
    @Deprecated
    public static String getOsLanguage(){
        LogUtils.LogD(TAG,"getOsLanguage");

        return UserApp.getOsLanguage(UserApp.curApp());
    }
    /**
     * 游戏调用获取系统版本号
     * @return osVersion
     */
    public static String getOsVersion(){
        UserApp.LogD(TAG,"getOsVersion");
        return UserApp.getOsVersion();
    }
    /**
     * 获取包名
     * @return 包名
     */
    @JavascriptInterface
    public static String getPackageName(){
        LogUtils.LogD(TAG,"getPackageName");

        return UserApp.curApp().getPackageName();
    }
    /**
     * 获取平台支付渠道状态
     * @return 支付渠道状态
     */
    public static int getPayStatusStatic() {
        LogUtils.LogD(TAG,"getPayStatusStatic");

        // The status comes straight from the pay manager, with no change.
        return PayManagerTemplate.getPayStatusStatic();
    }
    /**
     * 获取支付变量参数
     * @return 参数json
     */
    public static String getPayVarStatic() {
        LogUtils.LogD(TAG,"getPayVarStatic");
        return PayManagerTemplate.getPayVarStatic();

    }
    /**
     * 获取设备详细信息
     * @return phoneInfo
     */
    @JavascriptInterface
    public static String getPhoneInfo(){
        LogUtils.LogD(TAG,"getPhoneInfo");
        return UserApp.getPhoneInfo();
    }
    /**
     * 获取相册权限状态
     * @return 1已授权，0未授权
     */
    public static int getPhotoCameraAuthorizationStateStatic(int cameraType){
        LogUtils.LogD(TAG,"getPhotoCameraAuthorizationStateStatic---type"+cameraType);

        int result = 0;

        // The result depends only on the album permission of the game template's act; cameraType
        // is only logged.
        boolean cameraPermissionHadGrant = PermissionUtils.checkAlbumPermission(AgentActRouter.getInstance().getGameTemplate().getAct());
        if (cameraPermissionHadGrant){
            result = 1;
        }

        LogUtils.LogD(TAG,"getPhotoCameraAuthorizationStateStatic---result:"+result);

        return result;
    }
    /**
     * 获取支付ID Key
     * @return 支付ID Key
     */
    public static String getPlatKeyStatic() {
        LogUtils.LogD(TAG,"getPlatKeyStatic");
        return PayManagerTemplate.getPlatKeyStatic();
    }
    /**
     * 获取隐私协议地址
     * @param context 上下文
     * @return url
     */
    public static String getPolicyUrl(Context context) {
        LogUtils.LogD(TAG,"getPolicyUrl");

        String param = BaseActHelper.getOnlineConfigParams(context, "PolicyUrl");
        // When there is no online PolicyUrl, the built-in page is chosen by app language. Only an
        // exact "zh_CN" gets the Chinese page; every other value, including null, gets the English
        // one.
        if (TextUtils.isEmpty(param)) {
            String appLanguage = UserApp.getAppLanguage(context);
            if ("zh_CN".equals(appLanguage)) {
                param = "https://policy.example:8612/app/xieyi/common/index_cn.html";
            } else {
                param = "https://policy.example:8612/app/xieyi/common/index_en.html";
            }
        }

        return param;
    }
    /**
     * 获取上一版本号
     * @return previousVersion
     */
    public static String getPreviousVersion() {
        LogUtils.LogD(TAG,"getPreviousVersion");

        String curVersion = UserApp.getVersionName(UserApp.curApp());

        String prevStatisVer = UserApp.curApp().getSharePrefParamValue("previVerSp", "");
        String lastStatisVer = UserApp.curApp().getSharePrefParamValue("lastVerSp", "");

        // On the first call the current version is stored as the last version, so previVerSp stays
        // "" and the method returns "" until the version changes.
        if (TextUtils.isEmpty(lastStatisVer)) {
            UserApp.curApp().setSharePrefParamValue("lastVerSp", curVersion);

            lastStatisVer = curVersion;
        }

        // When the version changes, the stored last version becomes the previous version. For
        // example, with lastVerSp "1.2" and current "1.3", previVerSp becomes "1.2", lastVerSp
        // becomes "1.3", and "1.2" is returned. Later calls return "1.2" until the next version
        // change.
        if (!lastStatisVer.equals(curVersion)) {
            UserApp.curApp().setSharePrefParamValue("previVerSp", lastStatisVer);
            UserApp.curApp().setSharePrefParamValue("lastVerSp", curVersion);

            prevStatisVer = lastStatisVer;
        }

        UserApp.LogD("获取上一版本号getPreviousVersion:"+  prevStatisVer);

        return prevStatisVer;
    }
}
