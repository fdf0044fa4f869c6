/*
 * Picks the app's distribution channel from manifest meta-data and stores the choice, with its
 * list index and an ad-side id, in SharedPreferences so later calls return the same value. When
 * the list names several channels, one is drawn at random, weighted if weights are given. init
 * must run first because it stores the Context that most reads and writes use. When logging is on,
 * init also lets marker files next to the log path force a channel or region. The getCached*
 * methods add a second in-memory cache on top of stored values. The rest derives a region suffix
 * from the device country, answers channel membership checks and writes files.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.Channel;
import com.common.common.ChannelConfig;
import com.common.common.ConstantReflector;
import com.common.common.UserAppHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 渠道获取类,多渠道按权重概率获取
 */
public class ChannelUtil {

    /**
     * Singleton instance; volatile so that the double-checked locking in instance() publishes a
     * fully built object.
     */
    private static volatile ChannelUtil sInstance;

    private static final String placeholderKeyOne = StringCrypt.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String placeholderKeyTwo = StringCrypt.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String placeholderKeyThree = StringCrypt.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String placeholderKeyFour = StringCrypt.StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 渠道组
     */
    private static String channelGroupKey = "CHANNEL_GROUP";

    /**
     * 渠道Key
     */
    private static String umengChannelKey = "UMENG_CHANNEL";
    /**
     * Key for the secondary channel. It is used both in manifest meta-data and in
     * SharedPreferences.
     */
    private static String channelSecondaryKey = StringCrypt.StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * 渠道ID
     */
    private static String umengChannelIdKey = "UMENG_CHANNEL_ID";
    /**
     * Key under which the ad-side id chosen with the channel is stored: 0 or 1 from a coin flip,
     * or -1.
     */
    private static String umengChannelAdIdKey = "UMENG_CHANNEL_AD_ID";

    /**
     * Read lazily from CHANNEL_GROUP meta-data. null means not read yet; an absent value becomes
     * "" so the read happens once.
     */
    private String channelGroup;
    /**
     * Override set by init from a marker file. When it is non-empty, getAppChannel returns it
     * without consulting or writing stored values.
     */
    private String appChannel;
    /**
     * Region override set by init from a marker file. When it is non-empty, getChannelLocal
     * returns it first.
     */
    private String localChannel;
    /**
     * Raw meta-data channel list. While it is empty, each getMetaDataChannel call reads the
     * manifest again.
     */
    @Nullable
    private String metaDataChannel = "";
    private String metaDataChannel2 = "";
    private String metaDataPublishLocal = "";

    private Context context;
    /**
     * Position of the overriding channel in the meta-data list, or -1 when there is no override.
     * getAppChannelId returns it before any stored id.
     */
    private int appChannelIndex = -1; //0开始

    /**
     * In-memory results of the getCached* methods. null means the value has not been resolved yet
     * in this process.
     */
    private String cachedChannelFlag;
    private String cachedChannelGroup;
    private String cachedAdChannelIdText;
    private String cachedAppChannelIdText;
    private String cachedCountryChannel;
    private static final Pattern emptyPattern = Pattern.compile("");



    /**
     * In an SDK app type, the constructor swaps four static keys for other values. Because they
     * are static, the swap affects every later read and write. It runs once, from instance().
     */
    private ChannelUtil() {
        if (AppType.SDK.equals(UserAppHelper.getAppType())) {
            umengChannelKey = StringCrypt.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            channelSecondaryKey = StringCrypt.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            umengChannelIdKey = StringCrypt.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
            umengChannelAdIdKey = StringCrypt.StringDecryptor.decrypt(new byte[]{}, new byte[]{});

        }
    }

    /**
     * When the ads A/B test is on, a trailing "1" becomes "9"; otherwise "9" is appended. For
     * example, "store1" becomes "store9" and "store" becomes "store9". Adding the int 9 to a
     * String concatenates "9".
     */
    private String adjustForAbTest(String currentChannel) {
        if (BaseActHelper.isAdsABTest()) {
            if (currentChannel.endsWith("1")) {
                currentChannel = currentChannel.substring(0, currentChannel.length() - 1) + 9;
            } else {
                currentChannel += "9";
            }
        }
        return currentChannel;
    }

    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static ChannelUtil instance() {
        if (sInstance == null) {
            synchronized (ChannelUtil.class) {
                if (sInstance == null) {
                    sInstance = new ChannelUtil();
                }
            }
        }
        return sInstance;
    }

    /**
     * Works out a shared id. If the app id is 0 or -1, the shared id is 9 when the ad id is 1 and
     * 0 otherwise; any other app id is copied. For example, app id 2 gives 2, and app id -1 with
     * ad id 1 gives 9. An ad id of -1 means no channel has been chosen yet, so getAppChannel is
     * called first to make and store a choice, and both ids are then read again.
     */
    private void cacheChannelIds() {
        int channelId = ChannelUtil.instance().getAppChannelId();
        int channelAdId = ChannelUtil.instance().getAdChannelId();

        if (channelAdId == -1) {
            ChannelUtil.instance().getAppChannel();
            channelId = ChannelUtil.instance().getAppChannelId();
            channelAdId = ChannelUtil.instance().getAdChannelId();
        }
        int shareId;
        if(channelId == 0 || channelId == -1){
            if(channelAdId == 1){
                shareId = 9;
            } else {
                shareId = 0;
            }
        } else {
            shareId = channelId;
        }
        // Fills both text caches, so one call serves getCachedCHNL_AB and getCachedCHNL_AZB alike.
        cachedAdChannelIdText = shareId + "";
        cachedAppChannelIdText = channelId + "";
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.curApp(), "",shareId);
        SharedPreferencesUtil.getInstance().setInt(UserAppHelper.curApp(), "",channelId);
    }

    /**
     * 获取缓存的渠道ID
     * @return 渠道ID
     */
    public int getAdChannelId() {
        // Versions that are not install versions always report -1.
        if (!BaseActHelper.isInstallVersion(context)) {
            return -1;
        }
        int id = -1;
        try {
            // If the stored value is not an int, this read throws. The code then parses a stored
            // string instead, falling back to -1.
            id = SharedPreferencesUtil.getInstance().getInt(context, umengChannelAdIdKey, -1);
        } catch (Exception ex) {
            Logger4.LogE("\u83b7\u53d6\u6e20\u9053ID\u51fa\u9519:" + ex.getMessage());
            try {
                id = ValueUtils.ObjectToIntDef(SharedPreferencesUtil.getInstance().getString(context, umengChannelAdIdKey, "-1"), -1);
            } catch (Exception ex2) {
                Logger4.LogE("\u83b7\u53d6\u6e20\u9053ID\u51fa\u95192:" + ex2.getMessage());
            }
        }
        return id;
    }

    /**
     * 优先返回SP缓存的渠道，如果没有缓存随机一个权重返回，并设置SP缓存
     */
    public String getAppChannel() {
        // An override from init takes priority over everything below.
        if (!TextUtils.isEmpty(appChannel)) {
            return appChannel;
        }

        // Once a channel has been chosen and stored (already suffixed), it is returned as is, so
        // the random draw happens only once for the stored data.
        String channelFromSP = SharedPreferencesUtil.getInstance().getString(context, umengChannelKey, "");
        if (!TextUtils.isEmpty(channelFromSP)) {
            return channelFromSP;
        }

        try {
            // This local variable shadows the field of the same name; the field cache is filled
            // inside getMetaDataChannel.
            String metaDataChannel = getMetaDataChannel();
            if (TextUtils.isEmpty(metaDataChannel)) {
                Logger4.LogE("COM-ChannelUtil", "");
                return "";
            }
            // |大于一个渠道必然有分割符号
            if (metaDataChannel.contains("|")
                    && !metaDataChannel.contains(":")) {
                // 这里是多渠道。但是没有渠道的比例。随机获取一个渠道。
                Logger4.LogD("COM-ChannelUtil", "\u591a\u6e20\u9053\u3002\u6ca1\u6709\u6bd4\u4f8b" + metaDataChannel);
                String[] channels = metaDataChannel.split("\\|");
                int randomIndex = AppKeyUtils.getRandom(0, channels.length - 1);
                String selectedChannel = channels[randomIndex];
                // Unweighted list such as "a|b|c": only index 0 gets a second coin flip, which
                // sets the ad id and, on 1, applies the A/B adjustment. Every other index is
                // stored with ad id -1.
                if (randomIndex == 0) {
                    int selectedFlag = AppKeyUtils.getRandom(0, 1);
                    if (selectedFlag == 0) {
                        return saveChannelToSP(selectedChannel, randomIndex, selectedFlag);
                    } else {
                        return saveChannelToSP(adjustForAbTest(selectedChannel), randomIndex, selectedFlag);
                    }
                } else {
                    return saveChannelToSP(selectedChannel, randomIndex, -1);
                }
            } else if (metaDataChannel.contains("|")
                    && metaDataChannel.contains(":")) {
                // 这里是多渠道。有渠道的比例。
                Logger4.LogD("COM-ChannelUtil", "\u591a\u6e20\u9053\u3002\u6709\u6bd4\u4f8b\uff1a" + metaDataChannel);
                // Weighted list such as "a:1|b:3". Each entry's id is its position in the list.
                List<ChannelRate> channelRates = new ArrayList<>();
                int totalWeight = 0;
                int last = 0;

                for (String channel : metaDataChannel.split("\\|")) {
                    // A segment with no ':' or a non-numeric weight throws here. The catch below
                    // then shows a toast and returns "", with nothing stored.
                    String channelName = channel.split(":")[0];
                    int channelWeight = Integer.parseInt(channel.split(":")[1]);
                    totalWeight += channelWeight;
                    channelRates.add(new ChannelRate(last, channelWeight, channelName));
                    last++;
                }

                // If every weight is 0 there is no interval to land in, so an error is thrown,
                // caught below and reported as a toast.
                if (totalWeight == 0) {
                    throw new IllegalArgumentException("\u5f53\u524d\u6e20\u9053\u914d\u7f6e\u6709\u8bef\uff0c\u8bf7\u68c0\u67e5\u6e20\u9053\u6bd4\u4f8b\u914d\u7f6e\u662f\u5426\u90fd\u4e3a0");
                }
                //第一步,获取0到1的随机浮点数
                double random = Math.random();
                Logger4.LogD("COM-ChannelUtil", "\u6e20\u9053\u968f\u673a\u6570\uff1a" + random);
                int curSum = 0;

                // Each entry gets the cumulative interval [sum before, sum after] / total. For
                // "a:1|b:3", a gets [0, 0.25] and b gets [0.25, 1.0]. A random value of 0.6 picks
                // b (id 1, ad id -1); 0.1 picks a (id 0, coin flip). The curSum > 0 test skips
                // leading zero-weight entries, whose interval is [0, 0]. A value exactly on a
                // boundary goes to the earlier entry.
                for (int i = 0; i < channelRates.size(); i++) {
                    ChannelRate adRate = channelRates.get(i);
                    adRate.setRateBegin(curSum * 1.0 / totalWeight);
                    curSum += adRate.getRateNum();
                    adRate.setRateEnd(curSum * 1.0 / totalWeight);

                    //第二步，随机数落在哪个区间，哪个渠道生效。
                    if (curSum > 0 && random >= adRate.getRateBegin() && random <= adRate.getRateEnd()) {
                        Logger4.LogD("COM-ChannelUtil", "\u6e20\u9053\u968f\u673a\u6570\u5339\u914d\u5230\u7684\u533a\u95f4\uff1a" + adRate.getRateBegin() + "" + adRate.getRateEnd());
                        int channelId = adRate.getId();
                        Logger4.LogD("COM-ChannelUtil", "" + channelId);
                        String selectedChannel = adRate.getChannel();
                        Logger4.LogD("COM-ChannelUtil", "\u6e20\u9053\u968f\u673a\u6570\u5339\u914d\u5230\u7684\u6e20\u9053\uff1a" + selectedChannel);
                        if (channelId == 0) {
                            int selectedFlag = AppKeyUtils.getRandom(0, 1);
                            if (selectedFlag == 0) {
                                return saveChannelToSP(selectedChannel, channelId, selectedFlag);
                            } else {
                                return saveChannelToSP(adjustForAbTest(selectedChannel), channelId, selectedFlag);
                            }
                        }
                        return saveChannelToSP(selectedChannel, channelId, -1);
                    }
                }
            } else {
                // 单一渠道
                Logger4.LogD("COM-ChannelUtil", "\u53ea\u6709\u5355\u4e00\u6e20\u9053\uff1a" + metaDataChannel);
                // Single channel: the app id is -1, and a coin flip sets the ad id to 0 or 1; 1
                // applies the A/B adjustment.
                int randomIndex = AppKeyUtils.getRandom(0, 1);
                if (randomIndex == 0) {
                    return saveChannelToSP(metaDataChannel, -1, randomIndex);
                } else {
                    return saveChannelToSP(adjustForAbTest(metaDataChannel), -1, randomIndex);
                }
            }

        } catch (Exception ex) {
            // Any parse failure is logged and shown as a toast. Nothing is stored, so the next
            // call tries again.
            Logger4.LogD("COM-ChannelUtil", "\u6e20\u9053\u8bfb\u53d6\u5f02\u5e38\uff1a" + ex.getMessage());
            ToastUtils.getInstances().showToastInThread(context, "\u6e20\u9053\u8bfb\u53d6\u5f02\u5e38:" + ex.getMessage(), true);
        }
        return "";
    }

    /**
     * Returns the stored secondary channel, or else the meta-data value, which is stored only when
     * it is non-empty. Returns "" when neither exists.
     */
    public String getAppChannel2() {
        String channelFromSP = SharedPreferencesUtil.getInstance().getString(context, channelSecondaryKey, "");
        if (!TextUtils.isEmpty(channelFromSP)) {
            return channelFromSP;
        }
        try {
            String channel2 = getMetaDataChannel2();
            Logger4.LogD("COM-ChannelUtil", "getAppChannel2---channel2:" + channel2);
            if (!TextUtils.isEmpty(channel2)) {
                SharedPreferencesUtil.getInstance().setString(context, channelSecondaryKey, channel2);
                return channel2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger4.LogD("COM-ChannelUtil", StringCrypt.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        return "";
    }

    /**
     * An init override index wins. Otherwise the stored id is read, falling back to a stored
     * string and then to -1, as in getAdChannelId.
     */
    public int getAppChannelId() {
        if (appChannelIndex != -1) {
            return appChannelIndex;
        }
        int id = -1;
        try {
            id = SharedPreferencesUtil.getInstance().getInt(context, umengChannelIdKey, -1);
        } catch (Exception ex) {
            Logger4.LogE("\u83b7\u53d6\u6e20\u9053ID\u51fa\u9519:" + ex.getMessage());
            try {
                id = ValueUtils.ObjectToIntDef(SharedPreferencesUtil.getInstance().getString(context, umengChannelIdKey, "-1"), -1);
            } catch (Exception ex2) {
                Logger4.LogE("\u83b7\u53d6\u6e20\u9053ID\u51fa\u95192:" + ex2.getMessage());
            }
        }
        return id;
    }

    /**
     * Lookup order: memory, then the stored int, where -9999 means absent, then cacheChannelIds,
     * which computes and stores both ids.
     */
    public String getCachedCHNL_AB() {
        if (cachedAppChannelIdText == null) {
            int tmpChannelId = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.curApp(), "", -9999);
            if (-9999 == tmpChannelId) {
                cacheChannelIds();
            } else {
                cachedAppChannelIdText = tmpChannelId + "";
            }
        }
        return cachedAppChannelIdText;
    }


    /**
     * Same path as getCachedCHNL_AB, but yields the shared ad id text.
     */
    public String getCachedCHNL_AZB() {
        if (cachedAdChannelIdText == null) {
            int tmpChannelId = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.curApp(), "", -9999);
            if (-9999 == tmpChannelId) {
                cacheChannelIds();
            } else {
                cachedAdChannelIdText = tmpChannelId + "";
            }
        }
        return cachedAdChannelIdText;
    }


    /**
     * Lookup order: memory, then storage, where null means never stored, then getChannelLocal. The
     * result is stored even when it is "", so a later process reuses it.
     */
    public String getCachedCHNL_COUNTRY() {
        if (cachedCountryChannel == null) {
            String countryChannel = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "", null);
            if (countryChannel == null) {
                countryChannel = ChannelUtil.instance().getChannelLocal();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "", countryChannel);
            }
            cachedCountryChannel = countryChannel;
        }
        return cachedCountryChannel;
    }


    /**
     * Same memory, storage, compute order as above, computing through getChannelFlag.
     */
    public String getCachedCHNL_FLAG() {
        if (cachedChannelFlag == null) {
            String tmpChannelFlag = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "", null);
            if (tmpChannelFlag == null) {
                tmpChannelFlag = ChannelUtil.instance().getChannelFlag();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "", tmpChannelFlag);
            }
            cachedChannelFlag = tmpChannelFlag;
        }
        return cachedChannelFlag;
    }


    /**
     * Same memory, storage, compute order as above, computing through getChannelGroup.
     */
    public String getCachedCHNL_GROUP() {
        if (cachedChannelGroup == null) {
            String tmpChannelGroup = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "", null);
            if (tmpChannelGroup == null) {
                tmpChannelGroup = ChannelUtil.instance().getChannelGroup();
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "", tmpChannelGroup);
            }
            cachedChannelGroup = tmpChannelGroup;
        }
        return cachedChannelGroup;
    }


    /**
     * Returns the name of the first listed channel with any weight removed; for example, "a:1|b:3"
     * gives "a". It adds no region suffix and no A/B adjustment, and it ignores the stored random
     * choice.
     */
    public String getChannelFlag() {
        String channel = "";
        try {
            String channels = instance().getMetaDataChannel();
            if (channels == null || channels.isEmpty()) {
                Logger4.LogD("\u6e20\u9053\u6807\u8bc6\u4e3a\u7a7a");
            } else {
                channel = channels.split("\\|")[0];
                if (channel.contains(":")) {
                    channel = channel.substring(0, channel.indexOf(":"));
                }

                Logger4.LogD(channel);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return channel;
    }

    /**
     * 获取多渠道合作组
     */
    public String getChannelGroup() {
        // If meta-data is missing or the lookup throws, the exception is caught and the group
        // becomes "".
        if (channelGroup == null) {
            try {
                ApplicationInfo appInfo = UserAppHelper.curApp().getPackageManager()
                        .getApplicationInfo(UserAppHelper.curApp().getPackageName(), PackageManager.GET_META_DATA);
                channelGroup = ValueUtils.ObjectToString(appInfo.metaData.get(channelGroupKey));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (channelGroup == null) {
                channelGroup = "";
            }
        }
        return channelGroup;
    }

    /**
     * Lookup order: init override, then the stored "APPLocal", then a value computed from the
     * PublishLocal constant. A stored empty string counts as absent, so an empty result is worked
     * out again on every call.
     */
    public String getChannelLocal() {
        if (!TextUtils.isEmpty(localChannel)) {
            return localChannel;
        }
        String channelFromSP = SharedPreferencesUtil.getInstance().getString(context, "APPLocal", "");
        if (!TextUtils.isEmpty(channelFromSP)) {
            Logger4.LogD("COM-ChannelUtil", "" + channelFromSP);
            return channelFromSP;
        }
        String country = DevicesUtils.getOsCountryCode(context);
        String lang = LocaleUtils.getInstance().getLocaleLanguageString(context);
        String zoneId = DevicesUtils.getOsTimeZone(context);

        String metaLanguage = ConstantReflector.getAdsContantValueString("PublishLocal", "");
        // A mapping with no ':' is dropped. Splitting "" then yields one entry with no ':', which
        // the length check below skips.
        if (metaLanguage == null || metaLanguage.length() == 0 || !metaLanguage.contains(":")) {
            metaLanguage = "";
        }


        Logger4.LogD("COM-ChannelUtil", "" + lang + "" + zoneId + "" + country + "" + metaLanguage);

        // The mapping has the form "code:name,code:name". Every entry whose code ends the device
        // country code overwrites the result, so the last match wins. For example, "US:en,CN:zh"
        // with country "CN" gives "zh".
        String[] groups = metaLanguage.split(",");
        String channelLocalName = "";
        if (groups != null) {
            if (groups.length > 0) {
                for (String group : groups) {
                    String[] tmp = group.split(":");
                    if (tmp.length == 2) {
                        if (country.endsWith(tmp[0])) {
                            channelLocalName = tmp[1];
                        }
                    }
                }
            }
        }

        Logger4.LogD("COM-ChannelUtil", "\u9996\u6b21\u83b7\u53d6\u5730\u533a:" + channelLocalName);

        SharedPreferencesUtil.getInstance().setString(context, "APPLocal", channelLocalName);
        return channelLocalName;
    }

    /**
     * The raw channel meta-data under umengChannelKey, cached once it is non-empty.
     */
    public String getMetaDataChannel() {
        if (TextUtils.isEmpty(metaDataChannel)) {
            try {
                ApplicationInfo appInfo = UserAppHelper.curApp().getPackageManager()
                        .getApplicationInfo(UserAppHelper.curApp().getPackageName(), PackageManager.GET_META_DATA);
                metaDataChannel = ValueUtils.ObjectToString(appInfo.metaData.get(umengChannelKey));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return metaDataChannel;
    }


    public String getMetaDataChannel2() {
        if (TextUtils.isEmpty(metaDataChannel2)) {
            try {
                ApplicationInfo appInfo = UserAppHelper.curApp().getPackageManager()
                        .getApplicationInfo(UserAppHelper.curApp().getPackageName(), PackageManager.GET_META_DATA);
                metaDataChannel2 = ValueUtils.ObjectToString(appInfo.metaData.get(channelSecondaryKey));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return metaDataChannel2;
    }

    /**
     * Reads PUBLISH_LOCAL meta-data, which only init uses. getChannelLocal reads the separate
     * PublishLocal constant instead.
     */
    public String getMetaDataPublishLocal() {
        if (TextUtils.isEmpty(metaDataPublishLocal)) {
            try {
                ApplicationInfo appInfo = UserAppHelper.curApp().getPackageManager()
                        .getApplicationInfo(UserAppHelper.curApp().getPackageName(), PackageManager.GET_META_DATA);
                metaDataPublishLocal = ValueUtils.ObjectToString(appInfo.metaData.get("PUBLISH_LOCAL"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return metaDataPublishLocal;
    }

    /**
     * Uses the app-specific external Downloads directory when storage is mounted or not removable
     * and that directory exists; otherwise uses the internal files directory.
     */
    public String getSDCardParamPath(Context ctx) {
        String path = "";
        if ((Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable())
                && ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) != null) {
            path = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        }
        if (TextUtils.isEmpty(path)) {
            path = ctx.getFilesDir().getAbsolutePath();
        }
        return path;
    }

    /**
     * 友盟统计渠道
     */
    public String getUmengChannel() {
        String channel = "";
        try {
            String channels = getMetaDataChannel();
            if (channels == null || channels.isEmpty()) {
                Logger4.LogD("COM-ChannelUtil", "\u53cb\u76df\u6e20\u9053\u4e3a\u7a7a");
            } else {
                channel = channels.split("\\|")[0];
                if (channel.contains(":")) {
                    channel = channel.substring(0, channel.indexOf(":"));
                }

                boolean endWithLocal = ConstantReflector.getAdsContantValueBool("channelEndWithLocal", false);

                if (channel.contains("google") || endWithLocal) {
                    String countryName = getChannelLocal();
                    channel += "-" + countryName;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return channel;
    }

    /**
     * Must be called before any method that reads or writes through context. Marker files are
     * checked only when logging is shown.
     */
    public void init(Context appContext) {
        context = appContext;
        if (!Logger4.isShowLog()) {
            return;
        }

        String channels = getMetaDataChannel();
        String logPath = Logger4.logFilePath;
        if (TextUtils.isEmpty(logPath)) {
            // When the logger has no path, the default base is a folder under the external storage
            // root named after the app key.
            logPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "APP_TOOLS" + File.separator + AppKeyUtils.getAppKey(ChannelConfig.defaultAppType.name, appContext) + "_CommonTestModel";
        }
        if (!TextUtils.isEmpty(channels)) {
            // A marker file is named base path + "_" + channel name. The first one that exists
            // sets appChannel and its index. A single-channel list is never overridden this way.
            if (channels.contains("|")) {
                String[] group = channels.split("\\|");
                for (int i = 0; i < group.length; i++) {
                    String channelFlag = group[i].split(":")[0];
                    File channelFlagFile = new File(logPath + "_" + channelFlag);
                    if (channelFlagFile.exists()) {
                        appChannel = channelFlag;
                        appChannelIndex = i;

                        break;
                    }
                }
            }
        }

        String publishLocal = getMetaDataPublishLocal();
        if (!TextUtils.isEmpty(publishLocal)) {
            // Region markers use the part after ':' of each comma-separated PUBLISH_LOCAL entry,
            // and only when there is more than one entry.
            if (publishLocal.contains(",")) {
                String[] group = publishLocal.split(",");
                for (int i = 0; i < group.length; i++) {
                    String localFlag = group[i].split(":")[1];
                    Log.e("COM-ChannelUtil", "init: " + localFlag);
                    File localFlagFile = new File(logPath + "_" + localFlag);
                    if (localFlagFile.exists()) {
                        localChannel = localFlag;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Exact comparison of the suffixed channel against three Channel constants.
     */
    public boolean isForeignChannel() {
        String umengChannel = getUmengChannel();
        return Channel.GOOGLE.equals(umengChannel)
                || Channel.SAMSUNG.equals(umengChannel)
                || Channel.AMAZON.equals(umengChannel);
    }

    public boolean isHuaWeiForeign() {
        String umengChannel = getUmengChannel();
        return Channel.HUAWEI_FOREIGN.equals(umengChannel);
    }
    /**
     * True when the suffixed channel exactly equals any entry of ChannelConfig.reservedChannels.
     */
    public boolean isHuaWeiMarket() {
        String umengChannel = getUmengChannel();
        String[] reservedChannels = ChannelConfig.reservedChannels;
        for (String channel : reservedChannels) {
            if (umengChannel.equals(channel)) {
                return true;
            }
        }
        return false;
    }

    public boolean isMiGuKyMarket() {
        String umengChannel = getUmengChannel();
        return Channel.MIGUKY.equals(umengChannel);
    }

    /**
     * 是否收费渠道
     */
    public boolean isNotFreeMarket() {
        // Paid channels are matched by substring against ChannelConfig.payChannels, then by the
        // exact reserved-list and isSamsungMarket checks.
        String umengChannel = getUmengChannel();

        String[] markets = ChannelConfig.payChannels;
        for (String market : markets) {
            if (umengChannel.contains(market)) {
                return true;
            }
        }
        return isHuaWeiMarket() ||isSamsungMarket() ;
    }

    public boolean isSamsungMarket() {
        String umengChannel = getUmengChannel();
        return Channel.SAMSUNG.equals(umengChannel);
    }

    /**
     * 是否是切分渠道模式
     */
    public boolean isSpliteChannelMode() {
        // Split mode means the meta-data lists more than one channel, separated by '|'.
        String channels = getMetaDataChannel();
        return (channels != null) && channels.contains("|");
    }

    /**
     * Appends the region suffix under the same rule as getUmengChannel, then stores the channel,
     * its list index (-1 for a single channel) and the ad id (0, 1, or -1). The suffixed value is
     * returned. For example, "store1" at index 0 with flag 1 and A/B on gives "store9", stored
     * with ids 0 and 1.
     */
    public String saveChannelToSP(String channel, int appChannelId, int adChannelId) {
        boolean endWithLocal = ConstantReflector.getAdsContantValueBool("channelEndWithLocal", false);
        if (channel.contains("google") || endWithLocal) {
            String countryName = getChannelLocal();
            channel += "-" + countryName;
        }
        /*
          渠道
         */
        SharedPreferencesUtil.getInstance().setString(context, umengChannelKey, channel);
        /*
          渠道id
         */
        SharedPreferencesUtil.getInstance().setInt(context, umengChannelIdKey, appChannelId);
        SharedPreferencesUtil.getInstance().setInt(context, umengChannelAdIdKey, adChannelId);
        Logger4.LogD("COM-ChannelUtil", "\u6e20\u9053,channel=" + channel + ", channel id = " + appChannelId + "" + adChannelId);
        return channel;
    }

    /**
     * Writes only after init has set context. It does not touch appChannelIndex, so an init
     * override still wins in getAppChannelId.
     */
    public void setAppChannelIdStatic(int appChannelId) {
        if (context != null) {
            SharedPreferencesUtil.getInstance().setInt(context, umengChannelIdKey, appChannelId);
            Logger4.LogD("\u5916\u90e8\u8bbe\u7f6e\u6e20\u9053ID\u4e3a:" + appChannelId);
        }
    }

    /**
     * mkdir creates only the last directory level. The results of mkdir and createNewFile are
     * ignored, so failures show up as an IOException from the stream. Existing contents are
     * overwritten. The buffered stream is closed first so that its data is flushed.
     */
    public void writeBytes(byte[] bfile, String filePath, String fileName) throws IOException {
        File storeFile = new File(filePath);
        if (!storeFile.exists()) {
            storeFile.mkdir();
        }
        File file = new File(filePath, fileName);
        if (!file.exists()) {
            file.createNewFile();
        }

        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
        } finally {
            if (bos != null) {
                bos.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
    }

    /**
     * Encodes the data as UTF-8 and returns false on any IOException, which includes an
     * unsupported encoding.
     */
    public boolean writeJsonToFile(String filePath, String fileName, String data) {
        try {
            byte[] configBytes = data.getBytes("utf-8");
            writeBytes(configBytes, filePath, fileName);
            return true;
        } catch (IOException ioEx) {
            Logger4.LogE(ioEx.getMessage() + "");
            return false;
        }
    }

    /**
     * One entry of a weighted channel list. rateBegin and rateEnd are filled during selection as
     * fractions of the total weight.
     */
    static class ChannelRate {
        /**
         * 渠道id
         */
        private int id;
        /**
         * 渠道
         */
        private String channel;
        /**
         * 概率
         */
        private int rateNum;
        /**
         * 起始区间
         */
        private double rateBegin;
        /**
         * 结束区间
         */
        private double rateEnd;

        /**
         * This constructor leaves channel null; getAppChannel uses the three-argument form.
         */
        public ChannelRate(int id, int rateNum) {
            this.id = id;
            this.rateNum = rateNum;
        }

        public ChannelRate(int id, int rateNum, String channel) {
            this.id = id;
            this.rateNum = rateNum;
            this.channel = channel;
        }

        public String getChannel() {
            return channel;
        }

        public int getId() {
            return id;
        }

        public double getRateBegin() {
            return rateBegin;
        }

        public double getRateEnd() {
            return rateEnd;
        }

        public int getRateNum() {
            return rateNum;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRateBegin(double rateBegin) {
            this.rateBegin = rateBegin;
        }

        public void setRateEnd(double rateEnd) {
            this.rateEnd = rateEnd;
        }

        public void setRateNum(int rateNum) {
            this.rateNum = rateNum;
        }

    }
}
