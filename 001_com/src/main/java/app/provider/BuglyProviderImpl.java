/*
 * Sets up Bugly crash reporting once per instance from the BUGLY_ID constant and adds device and
 * game context to each crash. initBugly caches device details, configures the strategy and
 * registers a crash callback. When a crash happens, that callback sets crashOccurred and sends an
 * app_exception statistics event with memory figures and a truncated message and stack. It then
 * returns the cached details plus any extras queued by setExceptionExtrasFromGameStatic, and
 * clears those extras. The remaining methods forward caught exceptions and activity events.
 */
package app.provider;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import app.feature.helpers.StatisticFilter;
import com.common.common.ConstantReflector;
import com.common.common.UserAppHelper;
import com.common.common.net.NetworkUtils;
import com.common.common.utils.AppInfoUtils;
import com.common.common.utils.AppUtils;
import com.common.common.utils.ChannelUtil;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.Logger4;
import com.common.common.utils.MemoryUtil;
import com.common.common.utils.StatisticsUtils;
import com.common.common.utils.ToastUtils;
import com.common.route.statistic.bugly.BuglyProvider;
import com.tencent.bugly.crashreport.CrashReport;
import event.ActivityEventReporter;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public class BuglyProviderImpl implements BuglyProvider
{
    /**
     * Set before CrashReport is initialised, so a second initBugly call returns early; it stays
     * false when BUGLY_ID is empty, which lets a later call try again.
     */
    private boolean            initialized;
    /**
     * Set only inside the crash callback and never cleared, so it means at least one crash has
     * been handled in this process.
     */
    private boolean            crashOccurred;
    private String             deviceId;
    private String             networkType;
    private String             countryCode;
    private String             sysLanguage;
    private String             installVersion;
    private String             installTime;
    /**
     * Extras queued between crashes, keyed by error type; a concurrent map because game code can
     * add entries while the crash callback copies and clears them.
     */
    private ConcurrentHashMap<String, String> extras = new ConcurrentHashMap<>();

    /**
     * Null or empty input becomes "" and anything longer is cut to its first 500 characters, so an
     * 800-character stack is sent as 500.
     */
    private String truncate(String text)
    {
        if (TextUtils.isEmpty(text)) return "";
        return text.length() > 500 ? text.substring(0,500) : text;
    }

    /**
     * Fills the cached fields that the crash callback later reads; with a null context they all
     * stay null.
     */
    private void loadDeviceInfo(Context context)
    {
        if (context == null) return;
        deviceId        = DevicesUtils.getDeviceId();
        sysLanguage     = DevicesUtils.getOsLanguage(context);
        countryCode     = DevicesUtils.getOsCountryCode(context);
        installVersion  = AppInfoUtils.getInstance().getInstallVersion(context);
        installTime     = formatTime(AppInfoUtils.getInstance().getFirstInstallTime(context));
        networkType     = NetworkUtils.checkNetworkType(context);
    }

    /**
     * Passes the pattern and the fixed Asia/Shanghai zone to AppUtils.date2TimeStamp, so install
     * times and extras timestamps share one format whatever the device zone is.
     */
    private String formatTime(long time)
    {
        return AppUtils.date2TimeStamp(time, "yyyy-MM-dd HH:mm:ss", TimeZone.getTimeZone("Asia/Shanghai"));
    }

    /**
     * Builds the app_exception event; errorType is not sent. The memory values are divided by
     * 1,048,576 and cast to int, so 4,294,967,296 becomes 4096.
     */
    private void reportCrashEvent(int exceptionType, String errorType, String errorMessage, String errorStack)
    {
        Map<String,Object> map = new HashMap<>();
        map.put("exception_type", exceptionType);
        map.put("device_low_memory", MemoryUtil.sysLowMemory(UserAppHelper.curApp()));
        map.put("device_memory_size", (int) (DevicesUtils.getTotalMemory(UserAppHelper.curApp()) / (1024 * 1024)));
        map.put("device_avail_memory_size", (int) (DevicesUtils.getAvailMemory(UserAppHelper.curApp()) / (1024 * 1024)));
        map.put("game_name", StatisticFilter.getInstance().getGameName());
        map.put("mode_name", StatisticFilter.getInstance().getModeName());
        map.put("mode_level", StatisticFilter.getInstance().getModeLevel());
        map.put("error_msg", truncate(errorMessage));
        map.put("error_stack", truncate(errorStack));
        StatisticsUtils.onNewEvent("app_exception", map);
    }

    @Override
    public void initBugly(Context ctx)
    {
        if(initialized)
        {
            // A second call only logs an error and changes nothing.
            Logger4.LogE("COM-BuglyProvider", "重复初始化Bugly!");
            return;
        }
        String buglyId = ConstantReflector.getAdsContantValueString("BUGLY_ID", "");
        if(!TextUtils.isEmpty(buglyId)) //假如未填写BuglyID，则不初始化
        {
            initialized = true;
            // Must run before the callback is registered, because the callback copies these cached
            // values rather than reading them again at crash time.
            loadDeviceInfo(ctx); // 获取设备信息
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(ctx);
            strategy.setAppChannel(ChannelUtil.instance().getAppChannel());
            strategy.setDeviceModel(Build.MODEL);
            strategy.setDeviceID(deviceId);

            // One filter result controls ANR trace capture, ANR main-stack recording and
            // all-thread stacks below.
            boolean isLoadAllInfo = StatisticFilter.getInstance().buglyLoadAllInfoFilter();
            Logger4.LogD("CrashReport", "bugly isLoadAllInfo..>"+isLoadAllInfo);
            // 需要记录异常到 bugly 上的时候才开启
            strategy.setEnableCatchAnrTrace(isLoadAllInfo);
            strategy.setEnableRecordAnrMainStack(isLoadAllInfo);
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback()
            {
                @Override public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack)
                {
                    // The crash also goes to the statistics pipeline here, before the Bugly extra
                    // data is built.
                    crashOccurred = true;
                    reportCrashEvent(crashType, errorType, errorMessage, errorStack);
                    ConcurrentHashMap<String, String> extendsInfo = new ConcurrentHashMap<>();
                    extendsInfo.put("sys_language", sysLanguage);
                    extendsInfo.put("country", countryCode);
                    extendsInfo.put("install_ver", installVersion);
                    extendsInfo.put("install_time", installTime);
                    extendsInfo.put("network", networkType);
                    extendsInfo.put("game_name", StatisticFilter.getInstance().getGameName());
                    extendsInfo.put("mode_name", StatisticFilter.getInstance().getModeName());
                    extendsInfo.put("mode_level", String.valueOf(StatisticFilter.getInstance().getModeLevel()));
                    // Added after the fixed keys, so an extra whose key matches one of them, such
                    // as game_name, replaces the fixed value.
                    extendsInfo.putAll(extras);
                    Logger4.LogD("CrashReport", extendsInfo.toString());
                    // Cleared after each crash, so queued extras are attached to one crash report
                    // only.
                    extras.clear();
                    return extendsInfo;
                }
            });

            CrashReport.initCrashReport(ctx, buglyId, UserAppHelper.isDebugVersion(), strategy);
            // The device id doubles as the Bugly user id, matching the device id set on the
            // strategy.
            CrashReport.setUserId(deviceId);
            CrashReport.setAllThreadStackEnable(ctx, isLoadAllInfo, isLoadAllInfo);
            Logger4.LogD("COM-BuglyProvider", "初始化Bugly,BuglyID：" + buglyId + ", 用户ID：" + deviceId);
        }
        else
        {
            // Without an id nothing is initialised; only a long toast is shown.
            ToastUtils.getInstances().showToastLong(ctx, "注意！！！！！未填写BuglyId！！！！");
        }
    }

    @Override
    public boolean isHappenException()
    {
        return crashOccurred;
    }

    @Override
    public void postCatchedException(Throwable e)
    {
        CrashReport.postCatchedException(e);
    }

    @Override
    public void reportActiveEvent(String actEvent, Map param)
    {
        // Passes this provider along so the reporter can call back into it.
        ActivityEventReporter.report(this, actEvent, param);
    }

    /**
     * The value is the formatted current time, a colon, then the message; a second call with the
     * same errorType overwrites the first before any crash consumes it.
     */
    @Override public void setExceptionExtrasFromGameStatic(String errorType, String errorMessage)
    {
        long log_time = System.currentTimeMillis();
        extras.put(errorType, formatTime(log_time)+":"+errorMessage);
    }

    @Override public void reportException(int type, String msg, String errorMsg, String proId, boolean isCatched)
    {
        Logger4.LogD("COM-BuglyProvider", "reportException call ");
        // Forwards type, msg, errorMsg and proId to CrashReport.postException, with null as the
        // last argument.
        CrashReport.postException(type, msg, errorMsg, proId, null);
    }
}
