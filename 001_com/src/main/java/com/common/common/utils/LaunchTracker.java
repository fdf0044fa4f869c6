/*
 * Tracks launch statistics in preferences: a first-play time in seconds, a play counter, a
 * per-version launch count, a per-day launch count, the previous launch time, and two counters of
 * distinct launch days that decide counted splash screens. The singleton's constructor loads the
 * per-version count and records the launch time, and addeUserLauncher then increments the counts.
 * getLauncherDays caches the first-play time in milliseconds, which getPlainLaunchDay24h needs, so
 * it must run first or the 24-hour day index stays 1. Game-type apps read PrefsHelper, while other
 * types read UserAppHelper preferences and copy old PrefsHelper values when the oldVersion.txt
 * asset exists.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;

import java.io.InputStream;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Description:记录App启动时间、次数，计数闪屏等
 */
public class LaunchTracker {
    private static volatile LaunchTracker instance;
    /**
     * In-memory caches of persisted splash values; null means the value has not yet been loaded
     * from SharedPreferencesUtil in this process.
     */
    private Integer plainLaunchLast, plainLaunchDaysCount, plainLaunchDay24hLast, plainLaunchDay24hCount;
    /**
     * Set only by getLauncherDays and 0 until then.
     */
    private long firstPlayTimeMillis;

    /**
     * Returns the first-play time in epoch seconds, or 0 for a null context. For game apps a
     * missing value yields the current time without saving it. For other apps the value is
     * migrated from PrefsHelper when oldVersion.txt exists, and otherwise the current time is
     * stored so later calls return the same value.
     */
    public static int getFirstPlayTime(Context context) {
        if (context != null) {
            int firstPlayTime = 0;
            if (AppType.C_GAME_APP.equals(UserAppHelper.getAppType())) {
                firstPlayTime = PrefsHelper.getInstance(context).getIntValue("user_firstPlayTime", 0);
                if (firstPlayTime == 0) {
                    firstPlayTime = (int) (System.currentTimeMillis() / 1000L);
                }
            } else {

                long tempTime = UserAppHelper.getSharePrefParamIntValue("user_firstPlayTime", 0);
                //兼容旧版
                if (tempTime == 0 && assetExists("oldVersion.txt")) {
                    tempTime = PrefsHelper.getInstance(context).getIntValue("user_firstPlayTime", 0);
                    UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", (int) tempTime);
                }
                if (tempTime == 0) {
                    tempTime = System.currentTimeMillis() / 1000L;
                    UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", (int) tempTime);
                }
                firstPlayTime = (int) tempTime;
            }
            return firstPlayTime;
        } else {
            return 0;
        }
    }

    public static LaunchTracker getInstance() {
        if (null == instance) {
            synchronized (LaunchTracker.class) {
                if (null == instance) {
                    instance = new LaunchTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the play count without incrementing it. A missing count returns 1, and non-game apps
     * also persist that 1. A null context returns 0.
     */
    public static int getPlayTimes(Context context) {
        if (context != null) {
            int playTime = 1;
            if (AppType.C_GAME_APP.equals(UserAppHelper.getAppType())) {
                playTime = PrefsHelper.getInstance(context).getIntValue("user_playTimes", 0);
                if (playTime == 0) playTime = 1;
            } else {
                int tempPlayTime = UserAppHelper.getSharePrefParamIntValue("user_playTimes", 0);

                //兼容旧版
                if (tempPlayTime == 0 && assetExists("oldVersion.txt")) {
                    tempPlayTime = PrefsHelper.getInstance(context).getIntValue("user_playTimes", 0);
                    UserAppHelper.setSharePrefParamIntValue("user_playTimes", tempPlayTime);
                }

                if (tempPlayTime == 0) {
                    UserAppHelper.setSharePrefParamIntValue("user_playTimes", 1); //首次运行，为1次
                } else {
                    playTime = tempPlayTime;
                }
            }
            return playTime;
        } else {
            return 0;
        }
    }

    /**
     * Any failure to open the asset, including its absence, counts as not existing; the stream is
     * opened only to probe for it.
     */
    private static boolean assetExists(String assetName) {
        AssetManager aManager = UserAppHelper.curApp().getAssets();
        try {
            InputStream inputStream = aManager.open(assetName);
            inputStream.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.LogD("COM-AppLuncherDay", assetName + "");
            return false;
        }
    }

    private int userLauncherCount = 0;
    private int launcherDayCount = 0; //当天启动次数
    private boolean firstLuncherEveryDay = false;

    private LaunchTracker() {
        String versionName = UserAppHelper.getVersionName(UserAppHelper.curApp());
        // The key is the decrypted prefix plus the version name, so each app version keeps its own
        // launch count.
        userLauncherCount = UserAppHelper.getSharePrefParamIntValue(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}) + versionName, 0);
        saveAppLastLaunchTime();
    }

    //用户的启动次数
    public void addeUserLauncher(Context appContext) {
        // Increments and persists the count for the current version, then updates today's count
        // through recordLauncherDay; each call adds one, so it belongs once per launch.
        String versionName = UserAppHelper.getVersionName(appContext);
        String key = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}) + versionName;
        int count = UserAppHelper.getSharePrefParamIntValue(key,0) + 1;
        userLauncherCount = count;
        UserAppHelper.setSharePrefParamIntValue(key, count);

        recordLauncherDay(appContext);
        UserAppHelper.LogD("COM-AppLuncherDay", versionName + "" + userLauncherCount + "" + launcherDayCount + "");
    }

    private long appLastLaunchTime = 0;

    public long getAppLastLaunchTime() {
        return appLastLaunchTime;
    }


    /*
     * 应用启动天数
     * */
    public int getLauncherDays(Context context) {
        // A null context falls back to the current Application.
        if (context == null) {
            context = UserAppHelper.curApp();
        }
        int retDays = 0;
        if (context != null) {
            long firstTime = 0;
            if (AppType.C_GAME_APP.equals(UserAppHelper.getAppType())) {
                firstTime = PrefsHelper.getInstance(context).getIntValue("user_firstPlayTime", 0);
                firstTime = firstTime * 1000L;
            } else {
                long firstTimeTemp = UserAppHelper.getSharePrefParamIntValue("user_firstPlayTime", 0);
                //兼容旧版
                if (firstTimeTemp == 0 && assetExists("oldVersion.txt")) {
                    firstTimeTemp = PrefsHelper.getInstance(context).getIntValue("user_firstPlayTime", 0);
                    UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", (int) firstTimeTemp);
                }
                if (firstTimeTemp == 0) {
                    firstTimeTemp = System.currentTimeMillis() / 1000L;
                    UserAppHelper.setSharePrefParamIntValue("user_firstPlayTime", (int) firstTimeTemp);
                }
                firstTime = firstTimeTemp * 1000L;
            }

            // Cached for getPlainLaunchDay24h, which has no other source for this value.
            this.firstPlayTimeMillis = firstTime;

            long nowTime = System.currentTimeMillis();
            // This zone only formats the logged timestamps and does not affect the day count.
            TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");

            // Reachable for game apps whose stored first-play time is 0; for other app types a
            // missing time was stored just above.
            if (firstTime == 0) { //启动第一天
                String between = AppUtils.date2TimeStamp(nowTime, "yyyy-MM-dd HH:mm:ss", tz);
                UserAppHelper.LogD("COM-AppLuncherDay", String.format(Locale.ENGLISH,"首次运行，记录时间:%s", between));
                retDays = 1;
            } else if (firstTime > 0) { //不是第一天
                // The day number is AppUtils.getIntervalDay plus one, so the first day is 1. A
                // negative stored time matches neither branch and leaves the result at 0.
                retDays = AppUtils.getIntervalDay(firstTime, nowTime) + 1;//加1使首日为第1天
                String between1 = AppUtils.date2TimeStamp(firstTime, "yyyy-MM-dd HH:mm:ss", tz);
                String between2 = AppUtils.date2TimeStamp(nowTime, "yyyy-MM-dd HH:mm:ss", tz);
                UserAppHelper.LogD("COM-AppLuncherDay", String.format(Locale.ENGLISH, "获取启动日期，首次运行时间:%s, 当前时间:%s", between1, between2));
            }
        }
        return retDays;
    }


    /*
     * 判断是否安装第一次运行
     * */
    public boolean isFirstLuncherInLife() {
        // True only when both AppInfoUtils.isInstallVersion and isFirstLaunch return true for the
        // current app.
        boolean issetup = AppInfoUtils.getInstance().isInstallVersion(UserAppHelper.curApp());//首次安装
        boolean isfirst = AppInfoUtils.getInstance().isFirstLaunch(UserAppHelper.curApp());//首次运行
        return issetup && isfirst;
    }

    /**
     * Per-day counter keyed by the decrypted prefix plus BaseActHelper's launch-day number. On day
     * 3 the first call finds 0, sets firstLuncherEveryDay and stores 1, and the next call stores
     * 2. The flag is never cleared in this class, so once set it stays true for the rest of the
     * process.
     */
    private void recordLauncherDay(Context context) {
        int launcherDayRef = BaseActHelper.getLauncherDays(context);
        String key = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}) + launcherDayRef;

        int count = UserAppHelper.getSharePrefParamIntValue(key,0);
        launcherDayCount = count;
        if(launcherDayCount==0){
            firstLuncherEveryDay = true;
        }
        count++;
        launcherDayCount = count;
        UserAppHelper.setSharePrefParamIntValue(key, count);
    }

    /*
     * 是否每天的第一次启动
     * */
    public boolean isFirstLuncherEveryDay() {
        return firstLuncherEveryDay;
    }

    /*
     * 用户启动次数
     * */
    public int getUserLauncherCount() {
        return userLauncherCount;
    }

    /*
     * 更新后用户启动次数，安装第一次默认为 0
     * */
    public int getUpdateUserLauncherCount() {
        // Returns 0 when BaseActHelper.isInstallVersion is true for the current app. Otherwise it
        // returns the per-version count loaded at construction or updated by addeUserLauncher.
        int r = 0;
        if (!BaseActHelper.isInstallVersion(UserAppHelper.curApp())) {
            r = userLauncherCount;
        }
        return r;
    }


    /*
     * 闪屏判断功能
     * */
    private boolean plainLaunchEnabled = true; //是否启用计数闪屏

    /*
     * 判断是否要计数闪屏功能
     * 首次记录时参数须为第1天，否则永久关闭计数闪屏；之后读取已保存的闪屏日期
     * */
    public boolean isPlainLaunchDayEnable(int param_launchDay) {
        // Gate for both splash counters. Storage is checked only while plainLaunchLast is null.
        // With nothing saved, day 1 is saved and cached, while any other day clears
        // plainLaunchEnabled. That flag lives only in memory, so a new process checks again. Once
        // plainLaunchLast is cached, this returns true without further checks.
        boolean ret = plainLaunchEnabled;
        if (ret) {
            int last = 1;

            // 记录闪屏日期（第几天的第一次）
            if (plainLaunchLast == null) {
                int localValue = SharedPreferencesUtil.getInstance().getInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), -1);
                if (localValue == -1) {
                    // 没保存过，保存当前参数时间
                    if (param_launchDay == last) {
                        SharedPreferencesUtil.getInstance().setInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), param_launchDay);
                        plainLaunchLast = param_launchDay;
                    } else {
                        // 首次记录不在第1天，永久关闭计数闪屏
                        ret = false;
                        plainLaunchEnabled = false;
                    }
                } else {
                    // 读取已保存的闪屏日期
                    plainLaunchLast = localValue;
                }
            }
        }
        return ret;
    }

    /*
     * 获取计数闪屏功能的应用启动(第几天)
     * */
    public int getPlainLaunchDays(int param_launchDay) {
        // Counts the distinct launch days on which it is called, not calendar days. With last 1
        // and count 1, a call with day 3 sets last to 3 and count to 2, and further calls with day
        // 3 leave count at 2. A true gate guarantees plainLaunchLast is loaded for the comparison
        // below; a closed gate returns 0.
        int ret = 0;
        if (isPlainLaunchDayEnable(param_launchDay)) {
            if (plainLaunchDaysCount == null) {
                int localValue = SharedPreferencesUtil.getInstance().getInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), -1);
                if (localValue == -1) {
                    // 从1开始记录
                    SharedPreferencesUtil.getInstance().setInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), 1);
                    localValue = 1;
                }
                plainLaunchDaysCount = localValue;
            }
            if (param_launchDay > plainLaunchLast) {
                // 刷新闪屏日期存储
                plainLaunchLast = param_launchDay;
                SharedPreferencesUtil.getInstance().setInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), param_launchDay);
                plainLaunchDaysCount++;
                SharedPreferencesUtil.getInstance().setInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), plainLaunchDaysCount);
            }
            ret = plainLaunchDaysCount;
        }
        return ret;
    }

    /*
     * 记录之前的闪屏日期（绝对值，当前时间距离启动的24的整数倍），如果当前参数日期大于之前闪屏日期，刷新记录
     * */
    public int getPlainLaunchDay24h(int param_launchDay) {
        int ret = 0;
        // The gate uses the calendar-day parameter, while the counting below uses the 24-hour
        // index computed here.
        if (isPlainLaunchDayEnable(param_launchDay)) {
            // The day index is the number of whole 24-hour periods since firstPlayTimeMillis, plus
            // one. For 50 hours elapsed, 180,000,000 ms / 86400 = 2083, and / 1000 = 2, giving day
            // 3. A zero firstPlayTimeMillis, or a clock earlier than it, gives 1.
            int second = 24 * 60 * 60;//一天的秒数
            //当前时间距离首次运行时间的日期差，1代表启动第一天，最低为1
            int param_24_launchDay = 1;
            if (firstPlayTimeMillis != 0) {
                param_24_launchDay = (int) ((System.currentTimeMillis() - firstPlayTimeMillis) / second / 1000L) + 1;
                if (param_24_launchDay <= 0) {
                    param_24_launchDay = 1;
                }
            }

            if (plainLaunchDay24hLast == null) {
                int localValue = SharedPreferencesUtil.getInstance().getInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), -1);
                if (localValue == -1) {
                    // 没保存过，保存当前日期差
                    SharedPreferencesUtil.getInstance().setInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), param_24_launchDay);
                    plainLaunchDay24hLast = param_24_launchDay;
                } else {
                    // 读取已保存的闪屏日期
                    plainLaunchDay24hLast = localValue;
                }
            }
            if (plainLaunchDay24hCount == null) {
                int localValue = SharedPreferencesUtil.getInstance().getInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), -1);
                if (localValue == -1) {
                    // 从1开始记录
                    localValue = 1;
                    SharedPreferencesUtil.getInstance().setInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), localValue);
                }
                plainLaunchDay24hCount = localValue;
            }
            // Same counting as getPlainLaunchDays, but driven by the 24-hour index and kept in
            // separate fields.
            if (param_24_launchDay > plainLaunchDay24hLast) {
                // 刷新存储
                plainLaunchDay24hLast = param_24_launchDay;
                SharedPreferencesUtil.getInstance().setInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), param_24_launchDay);
                plainLaunchDay24hCount++;
                SharedPreferencesUtil.getInstance().setInt(CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{}), plainLaunchDay24hCount);
            }
            ret = plainLaunchDay24hCount;
        }
        return ret;
    }

    //存入缓存，用来与当前时间比较，记录每次启动时间
    public void saveAppLastLaunchTime() {
        // Loads the previous launch time (0 when none) into appLastLaunchTime before storing now,
        // so getAppLastLaunchTime reports the earlier launch. The stored value only moves forward,
        // so a clock set back keeps the later time. A second call in the same process replaces the
        // field with the time just stored.
        String key = CryptoUtils.Decryptor.decrypt(new byte[]{}, new byte[]{});
        appLastLaunchTime = SharedPreferencesUtil.getInstance().getLong(key, 0);
        long curTime = System.currentTimeMillis();
        if (curTime > appLastLaunchTime) {
            SharedPreferencesUtil.getInstance().setLong(key, curTime);
        }
        LogUtils.LogD("COM-AppLuncherDay", "appLastLaunchTime.>" + appLastLaunchTime + "<..curTime..>" + curTime);
    }

}
