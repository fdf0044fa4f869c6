/*
 * Builds the parameter map sent with an online-config request, describing the app, device,
 * channel, locale and user properties. The map is built once and kept in cachedBean. Later calls
 * return the same map and only update cache_code when a non-null code is given. User-defined
 * properties are copied in last, so they overwrite any built-in key with the same name.
 */
package app.onlineconfig;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.crypto.StringDecryptor;
import app.feature.helpers.EventSender;
import app.privacy.PolicyNavigator;

import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.LaunchTracker;
import com.common.common.utils.LocaleUtils;
import com.common.common.utils.UnionIdUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

class RequestBeanBuilder {

    /**
     * Holds the map from the first build and is null until then. Callers receive this same
     * instance, so any changes they make to it persist across calls.
     */
    private Map<String, Object> cachedBean;

    private boolean isNewUser() {
        // A user counts as new while the launch-day count is below 2, that is 0 or 1. The value is
        // computed once, at the first build.
        return LaunchTracker.getInstance().getLauncherDays(UserAppHelper.curApp()) < 2;
    }

    public Map<String, Object> createRequestBean(Context context, String cacheCode) {
        Map<String, Object> res = null;

        // Once built, the map is reused as is. A null cacheCode leaves any earlier cache_code in
        // place.
        if (cachedBean != null) {
            if (cacheCode != null) cachedBean.put("cache_code", cacheCode);
            return this.cachedBean;
        }

        try {
            String app_id = UserAppHelper.getUmengAppKey();
            String versionName = UserAppHelper.getVersionName(context);
            String app_channel = UserAppHelper.getAppChannelStatic();


            // For the SDK app type, the app id comes from UnionIdUtils instead of the helper's
            // key.
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {
                app_id = UnionIdUtils.getAppId(UserAppHelper.curApp());
            }

            TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");

            // Install time is always formatted in Asia/Shanghai time, whatever the device's zone.
            // For example, epoch 0 becomes "1970-01-01 08:00:00".
            DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long firstInstallTime = UserAppHelper.getFirstInstallTime();

            df.setTimeZone(tz);
            String firstTimeStr = df.format(new Date(firstInstallTime));

            // Any non-zero debug flag marks the request as a test.
            boolean isTest = BaseActHelper.getAppDebugStatic() != 0;

            res = new HashMap<>();
            // The map is assigned before any field is added. If a later step throws, the catch
            // returns the fields filled so far, and that map stays cached.
            cachedBean = res;

            res.put("_pkg", UserAppHelper.getAppPkgName(context));
            // Each Build field falls back to "UNKNOWN" when it is null.
            res.put("_manufacturer", Build.MANUFACTURER == null ? "UNKNOWN" : Build.MANUFACTURER);
            res.put("_brand", Build.BRAND == null ? "UNKNOWN" : Build.BRAND);
            res.put("zone", UserAppHelper.getOsTimeZone(context));
            res.put("_ad_id", BaseActHelper.getAdzConfigAppId());
            res.put("_dev_model", Build.MODEL == null ? "UNKNOWN" : Build.MODEL);
            res.put("_inst_time", firstTimeStr);
            res.put("_inst_ver", BaseActHelper.getInstallVersion(context));
            res.put("_ori_chnl", UserAppHelper.getUmengChannel());
            res.put("_os_version", Build.VERSION.SDK_INT);
            res.put("_chnl_flag", ChannelUtil.instance().getCachedCHNL_FLAG());
            res.put("_chnl2_flag", ChannelUtil.instance().getAppChannel2());
            res.put("_chnl_country", ChannelUtil.instance().getCachedCHNL_COUNTRY());
            res.put("_chnl_azb", ChannelUtil.instance().getCachedCHNL_AZB());
            res.put("_chnl_ab", ChannelUtil.instance().getCachedCHNL_AB());
            // The app id is stored under a key that StringDecryptor.decrypt produces at run time.
            res.put(StringDecryptor.decrypt(new byte[]{81, 106, 108, 122, 81, 103, 106}, new byte[]{14}), app_id);
            // The device id is sent only when PolicyNavigator.allowCollectUserInfo() permits it;
            // otherwise the value is an empty string.
            res.put("_dev_id", PolicyNavigator.allowCollectUserInfo() ? UserAppHelper.getDeviceId(false) : "");
            res.put("_chnl", app_channel);
            res.put("lang", LocaleUtils.getInstance().getLocaleLanguageString(context));
            res.put("_app_version", versionName);
            res.put("is_new", isNewUser());
            res.put("_region", DevicesUtils.getOsCountryCode(context));

            // Values keep their Java types in the map: _os_version is an Integer, is_new and
            // client_callback are Booleans, and api_ver below is the Double 1.2.
            res.put("client_callback", true);

            if (cacheCode != null) {
                res.put("cache_code", cacheCode);
            }

            if (isTest) {
                res.put("is_test", true);
            }

            // SDK-type apps also send proxy "1".
            if (AppType.SDK.equals(UserAppHelper.getAppType())) {

                res.put("proxy", "1");
            }
            // _company_name is added only when it is non-empty.
            if (!TextUtils.isEmpty(UnionIdUtils.getCompanyName())) {
                res.put("_company_name", UnionIdUtils.getCompanyName());
            }
            res.put("api_ver", 1.2);

            Map<String, Object> lMap = EventSender.getUserDefinedProperties();

            if (lMap == null) {
                ConfigUtils.print("注意，用户设置的用户属性获取不到");
            } else {
                ConfigUtils.print("用户设置的用户属性为 = " + lMap.toString());
                Set<String> keys = lMap.keySet();
                // These are copied after all built-in keys, so a user property named, for example,
                // lang replaces the locale value.
                for (String key : keys) {
                    res.put(key, lMap.get(key));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns null only when an exception occurs before the map is created. In that case the
        // next call tries the full build again.
        return cachedBean;
    }
}
