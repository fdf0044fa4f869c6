/*
 * Static helpers that answer device questions: identifiers, hardware and OS details, language and
 * country, root and emulator checks, memory, audio state, and a few values saved in preferences.
 * Telephony and network identifiers come from one shared DeviceInfoImpl instance. Memory queries
 * all go through getMemoryInfo, and locale queries through getLocale, so API-level differences
 * stay in those two helpers. getOnlineOsCountryCode is the only asynchronous method; it works on a
 * background thread and posts its answer to the main thread.
 */
package com.common.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.provider.DeviceInfoImpl;
import app.provider.GaidProviderImp;

import com.common.common.UserAppHelper;
import com.common.common.workmanager.NamedRunnable;
import com.common.common.workmanager.ThreadPoolManager;
import com.common.route.deviceinfo.DeviceInfoProvider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 设备信息工具类（静态）。
 * 电话与网卡标识（IMEI、IMSI、ICCID、mac、androidId、国家码）取自 app.provider.DeviceInfoImpl，
 * 隐私开关（PolicyNavigator）和 Android 10 以上不再给出 IMEI 等规则都在那里。
 */
public class DevicesUtils {

    private static final String TAG = "COM-DevicesUtils";

    private static final String SP_KEY_UUID = "device_uuid";
    private static final String SP_KEY_GAME_LOGIN_UID = "game_login_uid";
    private static final String SP_KEY_GAME_LOGIN_NAME = "game_login_name";
    private static final String SP_KEY_GAME_LOGIN_SIGN = "game_login_sign";
    private static final String SP_KEY_GAME_RESOURCE_VERSION = "game_resource_version";

    private static final long GB = 1024L * 1024L * 1024L;
    private static final long MB = 1024L * 1024L;

    /**
     * One provider instance shared by every identifier method, created when the class loads.
     */
    private static final DeviceInfoProvider deviceInfo = new DeviceInfoImpl();

    public interface ResultCallback {
        void onIsoCountryCodeResult(String isoCountryCode);
    }

    /**
     * 设备唯一号（明文）：IMEI，取不到时 androidId，再取不到时本机保存的 UUID。
     */
    public static String getDeviceId() {
        return getDeviceId(false);
    }

    /**
     * @param md5 true 时返回设备号的 MD5（32 位小写）
     */
    public static String getDeviceId(boolean md5) {
        // Empty counts like null at each step. An empty IMEI falls through to the Android ID, and
        // an empty Android ID falls through to getUUID, which always yields a value. With md5
        // true, the chosen value is hashed to 32 lowercase hex characters.
        String deviceId = getIMEI();
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getAndroidId();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getUUID();
        }
        return md5 ? CryptoUtils2.getMD5String(deviceId) : deviceId;
    }

    public static String getAndroidId() {
        return deviceInfo.getAndroidId();
    }

    public static String getIMEI() {
        return deviceInfo.getDeviceId();
    }

    public static String getIMSI() {
        return deviceInfo.getSubscriberId();
    }

    public static String getICCID() {
        return deviceInfo.getSimSerialNumber();
    }

    /**
     * /proc/cpuinfo 中的 Serial，没有时为 ""。
     */
    public static String getCpuId() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            // Stops at the first line starting with "Serial" and returns the trimmed text after
            // its colon, so "Serial : 1234" gives "1234". A Serial line without a colon is
            // skipped.
            while ((line = reader.readLine()) != null) {
                if (line.startsWith("Serial")) {
                    int index = line.indexOf(':');
                    if (index >= 0) {
                        return line.substring(index + 1).trim();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.LogD(TAG, "getCpuId error: " + e.getMessage());
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    public static String getCpuAbi() {
        // The first supported ABI is the one the system prefers. Build.CPU_ABI is used only when
        // the list is null or empty.
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            return Build.SUPPORTED_ABIS[0];
        }
        return Build.CPU_ABI;
    }

    /**
     * 本机生成一次、保存在 SP 中的随机 UUID，之后一直不变（清除数据后重新生成）。
     */
    public static String getUUID() {
        String uuid = SharedPreferencesUtil.getInstance().getString(SP_KEY_UUID, "");
        // An empty stored value is treated as missing, so a fresh random UUID is generated and
        // saved.
        if (TextUtils.isEmpty(uuid)) {
            uuid = UUID.randomUUID().toString();
            SharedPreferencesUtil.getInstance().setString(SP_KEY_UUID, uuid);
        }
        return uuid;
    }

    /**
     * 已取得并保存的 OAID（与 GAID 同一个存储，类型 "oaid"），没有时为 ""。
     */
    public static String getOAID() {
        // Reads the value stored under type "oaid"; a null from the store becomes "".
        String oaid = GaidProviderImp.getStoredGaid("oaid");
        return oaid == null ? "" : oaid;
    }

    /**
     * 机型
     */
    public static String getMode() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备详细信息（JSON）：品牌、厂商、机型、系统版本、支持的 ABI 等。
     */
    public static String getPhoneInfo() {
        try {
            // A JSONException is logged and the method returns "". SUPPORTED_ABIS becomes a JSON
            // array, which is empty when the list is null.
            JSONObject json = new JSONObject();
            json.put("brand", Build.BRAND);
            json.put("manufacturer", Build.MANUFACTURER);
            json.put("model", Build.MODEL);
            json.put("device", Build.DEVICE);
            json.put("product", Build.PRODUCT);
            json.put("hardware", Build.HARDWARE);
            json.put("osVersion", Build.VERSION.RELEASE);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            JSONArray abis = new JSONArray();
            if (Build.SUPPORTED_ABIS != null) {
                for (String abi : Build.SUPPORTED_ABIS) {
                    abis.put(abi);
                }
            }
            json.put("abis", abis);
            return json.toString();
        } catch (Exception e) {
            LogUtils.LogD(TAG, "getPhoneInfo error: " + e.getMessage());
        }
        return "";
    }

    /**
     * 设备信息的一行文字，如 "Google Pixel 7, Android 14 (34), arm64-v8a"。
     */
    public static String getPhoneInfo2() {
        StringBuilder builder = new StringBuilder();
        builder.append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE)
                .append(" (").append(Build.VERSION.SDK_INT).append(")");
        // All supported ABIs are joined with "/". The ABI part is left out entirely when the list
        // is null or empty.
        if (Build.SUPPORTED_ABIS != null && Build.SUPPORTED_ABIS.length > 0) {
            builder.append(", ").append(TextUtils.join("/", Build.SUPPORTED_ABIS));
        }
        return builder.toString();
    }

    public static String getLocalMacAddress() {
        return deviceInfo.getMac();
    }

    /**
     * The context is unused; both overloads ask the shared provider.
     */
    public static String getLocalMacAddress(Context context) {
        return deviceInfo.getMac();
    }

    /**
     * 应用当前使用的语言（应用资源配置的 locale），如 "en"、"zh"。
     */
    public static String getAppLanguage(Context context) {
        return getLocale(context.getResources().getConfiguration()).getLanguage();
    }

    /**
     * 应用当前语言的简称：简体中文 "cn"，繁体中文 "tw"，其它为语言码（"en"、"ja"…）。
     */
    public static String getCurrentLanguage(Context context) {
        // Chinese is split by script first and region second. zh-Hant, zh_TW, zh_HK and zh_MO give
        // "tw", while zh_CN or a bare zh gives "cn". Other languages are lowercased, as in "en".
        Locale locale = getLocale(context.getResources().getConfiguration());
        String language = locale.getLanguage();
        if ("zh".equalsIgnoreCase(language)) {
            String country = locale.getCountry().toUpperCase(Locale.ENGLISH);
            String script = locale.getScript();
            if ("Hant".equalsIgnoreCase(script) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
                return "tw";
            }
            return "cn";
        }
        return language.toLowerCase(Locale.ENGLISH);
    }

    /**
     * 国家码（小写两位）：SIM 卡、网络、系统设置依次取。
     */
    public static String getOsCountryCode(Context context) {
        // The context is unused; the shared provider supplies the code.
        return deviceInfo.getOsCountryCode();
    }

    /**
     * 系统语言（系统设置的 locale，不受应用内语言影响），如 "en"。
     */
    public static String getOsLanguage(Context context) {
        // Resources.getSystem() carries the device configuration rather than the app's, so an
        // in-app language override does not change this answer.
        return getLocale(android.content.res.Resources.getSystem().getConfiguration()).getLanguage();
    }

    /**
     * 系统时区 ID，如 "Asia/Shanghai"。
     */
    public static String getOsTimeZone(Context context) {
        // The context is unused; the answer is the JVM's default time zone.
        return TimeZone.getDefault().getID();
    }

    /**
     * 当前所在网络的国家码（手机注册的运营商网络，小写两位），取不到时用 getOsCountryCode。
     * 在后台线程读取，结果总是稍后在主线程回调。
     */
    public static void getOnlineOsCountryCode(final ResultCallback callback) {
        ThreadPoolManager.runCache(new NamedRunnable("online_country_code") {
            @Override
            protected void execute() {
                String countryCode = "";
                try {
                    TelephonyManager tm = (TelephonyManager) UserAppHelper.curApp().getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        String networkCountry = tm.getNetworkCountryIso();
                        // Only a two-letter network ISO code is kept. An empty or malformed value,
                        // a missing TelephonyManager or an exception all lead to the
                        // getOsCountryCode fallback below.
                        if (networkCountry != null && networkCountry.length() == 2) {
                            countryCode = networkCountry.toLowerCase(Locale.ENGLISH);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.LogD(TAG, "getOnlineOsCountryCode error: " + e.getMessage());
                }
                if (TextUtils.isEmpty(countryCode)) {
                    countryCode = getOsCountryCode(UserAppHelper.curApp());
                }
                LogUtils.LogD(TAG, "getOnlineOsCountryCode: " + countryCode);
                final String result = countryCode;
                // The result is always posted, even when the caller is on the main thread, so the
                // callback never runs before this method returns. A null callback is skipped only
                // at delivery time.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onIsoCountryCodeResult(result);
                        }
                    }
                });
            }
        });
    }

    public static boolean isRootSystem() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/data/local/xbin/su", "/data/local/bin/su",
                "/su/bin/su", "/system/app/Superuser.apk"};
        // Any listed su binary or Superuser.apk counts as rooted. Otherwise, a build whose tags
        // contain test-keys does.
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    public static boolean isEmulator(Context context) {
        // String.valueOf turns a null Build field into "null", so the checks below never throw. A
        // single matching check is enough to report an emulator.
        String fingerprint = String.valueOf(Build.FINGERPRINT);
        String model = String.valueOf(Build.MODEL);
        String product = String.valueOf(Build.PRODUCT);
        String hardware = String.valueOf(Build.HARDWARE);
        return fingerprint.startsWith("generic")
                || fingerprint.startsWith("unknown")
                || fingerprint.contains("emulator")
                || fingerprint.contains("vbox")
                || model.contains("google_sdk")
                || model.contains("Emulator")
                || model.contains("Android SDK built for")
                || String.valueOf(Build.MANUFACTURER).contains("Genymotion")
                || (String.valueOf(Build.BRAND).startsWith("generic") && String.valueOf(Build.DEVICE).startsWith("generic"))
                || product.contains("sdk")
                || product.contains("emulator")
                || hardware.contains("goldfish")
                || hardware.contains("ranchu");
    }

    /**
     * 屏幕尺寸属于 large 及以上视为平板。
     */
    public static boolean isTabletDevice(Context context) {
        // Masking isolates the size bits. LARGE and XLARGE both pass because XLARGE has the higher
        // value.
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * 总内存，字节
     */
    public static long getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        return info == null ? 0 : info.totalMem;
    }

    /**
     * 可用内存，字节
     */
    public static long getAvailMemory(Context context) {
        ActivityManager.MemoryInfo info = getMemoryInfo(context);
        return info == null ? 0 : info.availMem;
    }

    /**
     * 总内存小于 3G 的设备（取不到内存大小时不算）
     */
    public static boolean isLowMemoryDevice(Context context) {
        long total = getTotalMemory(context);
        // Zero means the size could not be read, so it is excluded. A 2 GB device gives true and a
        // 4 GB device gives false.
        return total > 0 && total < 3 * GB;
    }

    /**
     * 总内存不超过 1G 的设备（取不到内存大小时不算）
     */
    public static boolean isOneGMemoryDevice(Context context) {
        long total = getTotalMemory(context);
        return total > 0 && total <= GB;
    }

    /**
     * 总内存低于给定值（MB）的设备（取不到内存大小时不算）
     */
    public static boolean isUnderLineMemoryDevice(Context context, int thresholdMb) {
        long total = getTotalMemory(context);
        // thresholdMb is multiplied by a long, so large thresholds do not overflow int. With 2048
        // the limit is 2 GB, so a 1.5 GB device gives true.
        return total > 0 && total < thresholdMb * MB;
    }

    public static int getRingerMode() {
        AudioManager audioManager = (AudioManager) UserAppHelper.curApp().getSystemService(Context.AUDIO_SERVICE);
        // Falls back to RINGER_MODE_NORMAL when the audio service is unavailable.
        return audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
    }

    /**
     * 媒体音量（STREAM_MUSIC 的当前档位）
     */
    public static int getMediaVolume() {
        AudioManager audioManager = (AudioManager) UserAppHelper.curApp().getSystemService(Context.AUDIO_SERVICE);
        // Gives 0 when the audio service is unavailable.
        return audioManager == null ? 0 : audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 保存游戏登录账号信息
     */
    public static void setGameLoginInfo(String uid, String name, String sign) {
        // The log line carries only uid and name. The three values are written as separate
        // preference entries.
        LogUtils.LogD(TAG, "setGameLoginInfo uid = " + uid + ", name = " + name);
        SharedPreferencesUtil.getInstance().setString(SP_KEY_GAME_LOGIN_UID, uid);
        SharedPreferencesUtil.getInstance().setString(SP_KEY_GAME_LOGIN_NAME, name);
        SharedPreferencesUtil.getInstance().setString(SP_KEY_GAME_LOGIN_SIGN, sign);
    }

    /**
     * 保存游戏资源版本
     */
    public static void setGameResourceVersion(String resourceVersion) {
        LogUtils.LogD(TAG, "setGameResourceVersion " + resourceVersion);
        SharedPreferencesUtil.getInstance().setString(SP_KEY_GAME_RESOURCE_VERSION, resourceVersion);
    }

    /**
     * Returns null when the activity service is missing or throws; the memory getters turn that
     * into 0.
     */
    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return null;
            }
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            return info;
        } catch (Exception e) {
            LogUtils.LogD(TAG, "getMemoryInfo error: " + e.getMessage());
        }
        return null;
    }

    private static Locale getLocale(Configuration configuration) {
        // From API 24 the configuration holds a LocaleList, whose first entry is the primary
        // locale. Earlier versions use the single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return configuration.getLocales().get(0);
        }
        return configuration.locale;
    }
}
