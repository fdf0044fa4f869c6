/*
 * Decides at launch whether to watch the main thread for stalls and, if so, starts a watchdog
 * after a delay; a stall that passes the filters is reported as an exception event, and then the
 * app exits. run() combines local constants with online parameters, and an online value wins when
 * one is present, to settle the on/off switch, a memory gate and the start delay, then posts
 * initAnrMonitor(). initAnrMonitor() reads the watchdog interval and threshold, logs an estimated
 * filter rate and registers a listener that hands every stall to doReleaseANRIntercept(). That
 * method records elapsed run time on low-memory devices, sends the event with memory and game
 * context, flushes statistics and schedules the exit.
 */
package com.common.tasks;

import app.feature.helpers.BuglyReporter;
import app.feature.helpers.StatisticFilter;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.common.common.AppType;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserApp;
import com.common.common.UserAppHelper;
import com.common.common.act.v2.AgentActRouter;
import com.common.common.net.NetworkHelper;
import com.common.common.utils.ActivityLifecycleUtils;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.DevicesUtils;
import com.common.common.utils.EventTimer;
import com.common.common.utils.LogUtils;
import com.common.common.utils.MemoryUtil;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.StatisticsUtils;
import com.common.common.utils.ToastUtils;
import com.common.newstatistic.StatisticsAgent;
import com.common.tasker.Task;
import com.github.anrwatchdog.ANRWatchDog;

import java.util.HashMap;

public class AnrMonitorTask extends Task {
    public static final String TAG = "Launch-AnrMonitorTask";

    private final String version = "1.1.3";

    private final int ANR_MONITOR_ANR_TYPE = 7;

    /**
     * Preference key under which checkNextLaunchDelayAds() stores whole seconds since APP_LAUNCH.
     */
    private String ANR_MONITOR_RUN_TIME = "anrRunTime";
    //开创新的事件上报
    private String APP_EXCEPTION_EVENT = "app_exception";
    private String DEVICE_LOW_MEMORY = "device_low_memory";
    private String DEVICE_MEMORY_SIZE = "device_memory_size";
    private String DEVICE_AVAIL_MEMORY_SIZE = "device_avail_memory_size";
    private String APP_EXCEPTION_EVENT_TYPE = "exception_type";

    private String TIPS_TITLE = "ANR拦截";
    private String TIPS_CONTENT = "检测到了主线程发生4.5S卡顿";

    /**
     * Acts only on low-memory devices: it takes the milliseconds since the APP_LAUNCH stamp set by
     * AppLaunchTask, converts them to whole seconds and stores them, so 93500 ms is saved as 93;
     * nothing is written when the timer returns null.
     */
    private void checkNextLaunchDelayAds() {
        //判断是否是低内存设备
        boolean lowConfig = DevicesUtils.isLowMemoryDevice(UserApp.curApp());
        if (lowConfig) {
            Long nowTimeDiffFromEvent = EventTimer.getInstance().getNowTimeDiffFromEvent(UserApp.APP_LAUNCH);
            if (nowTimeDiffFromEvent != null) {
                LogUtils.LogD(TAG, "当前设备内存小于3G, 存入当前应用运行时间 : " + nowTimeDiffFromEvent );
                long lastTime = nowTimeDiffFromEvent / 1000;
                SharedPreferencesUtil.getInstance().setLong(ANR_MONITOR_RUN_TIME, lastTime);
            }
        }
    }

    private void doDebugANRIntercept() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Activity latestActivity = null;
                if (AgentActRouter.getInstance().getGameTemplate() != null) {
                    latestActivity = AgentActRouter.getInstance().getGameTemplate().getAct();
                } else if (AgentActRouter.getInstance().getStartTemplate() != null) {
                    latestActivity = AgentActRouter.getInstance().getStartTemplate().getAct();
                }

                if (latestActivity == null || latestActivity.isFinishing()) {
                    //no activity
                    ToastUtils.getInstances().showToast(TIPS_CONTENT);
                } else {
                    AlertDialog dialog = new AlertDialog.Builder(latestActivity)
                            .setTitle(TIPS_TITLE)
                            .setMessage(TIPS_CONTENT)
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).setCancelable(true).create();
                    dialog.show();
                }


            }
        });

    }

    /**
     * For app types other than APP, the stall is dropped with no report and no exit when the
     * device is offline, the process is in background, an exception was already recorded, or a
     * main activity exists while the game activity is not active; the APP type skips all four
     * checks.
     */
    private void doReleaseANRIntercept() {
            if (!AppType.APP.name.equals(UserAppHelper.getAppType())) {
            final boolean hasNetWork = NetworkHelper.getInstance().isConnect(UserAppHelper.curApp());
            if (!hasNetWork) {
                LogUtils.LogD(TAG, "当前处于断网状态，不进行ANR异常捕获");
                return;
            }
            boolean isBackground = ActivityLifecycleUtils.getInstance(UserApp.curApp()).isBackground();
            if (isBackground) {
                LogUtils.LogD(TAG, "当前进程处于后台，不进行ANR异常捕获");
                return;
            }

            if (BuglyReporter.isHappenException()) {
                LogUtils.LogD(TAG, "已发生异常，不进行ANR异常捕获");
                return;
            }

            if (UserAppHelper.getInstance().getMainAct() != null && !UserAppHelper.getInstance().isGameActivityActive()) {
                LogUtils.LogD(TAG, "GameAct不再前台，不进行ANR异常捕获");
                return;
            }
        }

        //开创新的ANR事件上报
        checkNextLaunchDelayAds();
        // The event, including its statistics flush, is sent before the exit below is scheduled.
        reportNewEventCrash(ANR_MONITOR_ANR_TYPE);
        // The no-argument Handler needs a Looper on the current thread, so one is prepared here;
        // Looper.loop() then keeps this thread running the posted doAppExit() 200 ms later.
        Looper.prepare();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                UserAppHelper.getInstance().doAppExit();
            }
        }, 200);
        Looper.loop();
    }

    private void initAnrMonitor() {
        LogUtils.LogD(TAG, "本地ANR监控开关生效，即将开启ANR监控...");
        // The local constant (default true) becomes 1 or 0 and is the fallback for the online
        // value; any nonzero result means ignore and gives a 0 ms report delay, otherwise the
        // delay is 200 ms.
        boolean localIgnoreBuglyReportSwitcher = ConstantReflector.getAdsContantValueBool("ignoreBuglyReport", true);
        int ignoreBuggly = localIgnoreBuglyReportSwitcher ? 1 : 0;
        int ignoreBugglyConfig = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("ignore_bugly_report"), ignoreBuggly);
        boolean ignore_bugly_report = ignoreBugglyConfig != 0;
        LogUtils.LogD(TAG, "在线参数ANR监控开关生效，即将开启ANR监控...");
        //Bugly异常上报延迟
        int delayReportTime = ignore_bugly_report ? 0 : 200;
        String anrSetting = ConvertUtils.ObjectToString(BaseActHelper.getOnlineConfigParams("anr_monitor_setting"));
        //anr监控间隔配置 ms
        int precision = 1000;
        //anr监听时间阈值配置 ms
        int threshold = 4000;
        // The online format is "<interval>_<threshold>" in ms, e.g. "500_5000"; a value without
        // exactly two parts keeps 1000/4000, and a non-numeric part stops parsing there, so
        // "800_x" sets only the interval to 800.
        if (!TextUtils.isEmpty(anrSetting)) {
            String[] arrays = anrSetting.split("_");
            if (arrays.length == 2) {
                try {
                    precision = Integer.parseInt(arrays[0]);
                    threshold = Integer.parseInt(arrays[1]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        //算出理论过滤率：总时长超出5000ms的部分占监控间隔的比例
        int timeBase = 5000;
        int over;
        // The filter rate is 100 minus the share of the interval by which delay+threshold+interval
        // exceeds 5000 ms, capped at 0 to 100. The defaults give 0+4000+1000=5000, over 0 and
        // 100%; 0+5000+500 gives 5500, over 500, ratio 1.0 and 0%. The rate is only logged.
        int sumTime = delayReportTime + threshold + precision;
        if(sumTime > timeBase) {
            over = sumTime - timeBase;
        } else {
            over = 0;
        }
        //比率
        double div = (over * 1.0) / precision;
        int filterRate = (int) Math.ceil((1 - Math.min(div, 1)) * 100);
        LogUtils.LogD(TAG,  "开启ANR监控，监控数据配置参数分别为：" + "precision:" + precision + "(ms)" + " threshold:"
                + threshold + "（ms）" + " reportToBugly:" + !ignore_bugly_report + " delayReportTime:" + delayReportTime + "ms");
        LogUtils.LogD(TAG,  "ANR监控理论过滤率：" + filterRate + "%");
        // The listener is attached and options set before start(); each reported stall goes
        // straight to doReleaseANRIntercept().
        new ANRWatchDog(precision, threshold).setANRListener(new ANRWatchDog.ANRListener() {
            @Override
            public void onAppNotResponding() {
                LogUtils.LogD(TAG, "监控到了主线程ANR卡顿");
                doReleaseANRIntercept();
            }
        }).setIgnoreDebugger(true).
                start();
    }

    /**
     * Builds the app_exception payload from the numeric type, the system low-memory flag, and
     * total and available memory each divided by 1024*1024 and truncated to int (3221225472
     * becomes 3072), plus the current game, mode and level; it then sends the event and flushes
     * the agent.
     */
    private void reportNewEventCrash(int exception_type) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(APP_EXCEPTION_EVENT_TYPE, exception_type);

        map.put(DEVICE_LOW_MEMORY, MemoryUtil.sysLowMemory(UserAppHelper.curApp()));
        map.put(DEVICE_MEMORY_SIZE, (int)(DevicesUtils.getTotalMemory(UserAppHelper.curApp()) / (1024 * 1024)));
        map.put(DEVICE_AVAIL_MEMORY_SIZE, (int)(DevicesUtils.getAvailMemory(UserAppHelper.curApp()) / (1024 * 1024)));

        map.put("game_name", StatisticFilter.getInstance().getGameName());
        map.put("mode_name", StatisticFilter.getInstance().getModeName());
        map.put("mode_level", StatisticFilter.getInstance().getModeLevel());


        StatisticsUtils.onNewEvent(APP_EXCEPTION_EVENT, map);
        StatisticsAgent.getInstance().flush();
    }

    @Override
    public void run() {
        //the local switcher that enable  anr_monitor
        boolean isSwitchOpen = ConstantReflector.getAdsContantValueBool("enableAnrMonitor", false);
        LogUtils.LogD(TAG, "Current fetched Anr monitor switcher local " + isSwitchOpen);
        // In non-APP modes the first local switch stays on only for devices DevicesUtils treats as
        // low-memory.
        if (isSwitchOpen && !AppType.APP.name.equals(UserAppHelper.getAppType())) {
            //非本地模式
            //判断一下是不是小内存设备
            boolean isLowMemory = DevicesUtils.isLowMemoryDevice(UserApp.curApp());
            if(!isLowMemory) {
                //超过配置的小内存设备
                LogUtils.LogD(TAG, "Anr monitor switcher local close for high memory device");
                isSwitchOpen = false;
            }
        }

        // This is a second, independent local path: with the constant on, 1G-memory devices enable
        // monitoring even when the first switch is off.
        boolean isEnableLocalConfig = ConstantReflector.getAdsContantValueBool("enableAnrMonitorInLowMemoryDevice", false);
        //then to check the 1G low memory device
        boolean oneGMemoryDevice = isEnableLocalConfig && DevicesUtils.isOneGMemoryDevice(UserApp.curApp());
        LogUtils.LogD(TAG, "Current fetched Anr monitor switcher local in low memory device " + oneGMemoryDevice);

        // Either local path yields 1; an online "enable_anr_monitor" value overrides it, and 0
        // ends run() before any delay is posted.
        int localEnabled = isSwitchOpen || oneGMemoryDevice ? 1 : 0;
        int onlineEnabled = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("enable_anr_monitor"), localEnabled);
        if (onlineEnabled == 0) {
            LogUtils.LogD(TAG, "Current fetched Anr monitor switcher close,quit anr monitor");
            LogUtils.LogD(TAG, "当前ANR监控开关关闭，开启ANR监控失败");
            return;
        }


        //基础小内存设备判断
        int localMemoryThreshold = 0;
        // An online memory ceiling of 0, which is also the default, disables this gate; any other
        // value lets only devices under it continue.
        int onlineMemoryThreshold = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("anr_monitor_memory_threshold"), localMemoryThreshold);
        //是否小内存设备
        if (onlineMemoryThreshold != 0) {
            boolean isUnderLinerMemory = DevicesUtils.isUnderLineMemoryDevice(UserApp.curApp(), onlineMemoryThreshold);
            if (!isUnderLinerMemory) {
                LogUtils.LogD(TAG, "Anr monitor switcher close, current device memory mismatch memory threshold");
                LogUtils.LogD(TAG, "Current fetched Anr monitor switcher close,quit anr monitor");
                LogUtils.LogD(TAG, "当前ANR监控开关关闭，开启ANR监控失败");
                return;
            }
        }

        LogUtils.LogD(TAG, "Current fetched Anr monitor switcher online true");
        //time to delay running of anr monitor

        int delaySec = 0;
        // The start delay is 0 s on 1G-memory devices and 25 s otherwise; the local constant and
        // then the online parameter may override it.
        if (!oneGMemoryDevice) {
            delaySec = 25;
        }
        int locDelaySec = ConstantReflector.getAdsContantValueInt("anrMonitorDelaySec", delaySec);
        LogUtils.LogD(TAG, "Current fetched local delay time " + locDelaySec + "(s)");

        int onlineDelaySec = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("anr_monitor_delay_sec"), locDelaySec);
        LogUtils.LogD(TAG, "Current fetched online delay time " + onlineDelaySec + "(s)");
        // Multiplying by 1000L keeps the value in long arithmetic, so 25 s becomes 25000 ms; the
        // no-argument Handler binds to the calling thread's Looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initAnrMonitor();
            }
        }, onlineDelaySec * 1000L);
    }
}
