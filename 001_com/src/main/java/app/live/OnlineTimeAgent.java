/*
 * Counts foreground time in seconds and keeps the running total under the "liveTime"
 * shared-preferences key. init() builds one LiveTimeTask on a single-thread scheduler that ticks
 * every 20 seconds. Each tick while the app is not in the background adds the seconds since the
 * last measurement, saves the total and notifies the registered LiveTimeListeners. inBackground()
 * saves and cancels the schedule, inReFront() resets the clock and reschedules, and inFinish()
 * only saves. The lifecycle methods do nothing until init() has created the task.
 */
package app.live;

import android.os.SystemClock;

import com.common.common.UserAppHelper;
import com.common.common.utils.ValueUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.LogUtils;
import com.common.common.workmanager.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class OnlineTimeAgent {


    private OnlineTimeAgent() {
    }

    /**
     * 是否收集停止
     */
    private boolean paused = false;

    /**
     * Listeners in the order they were added; null until the first registration, and duplicates
     * are kept.
     */
    private List<LiveTimeListener> callbacks;

    private ScheduledExecutorService executor;
    private LiveTimeTask liveTimeTask;
    /**
     * Current fixed-rate schedule; each scheduleTask call replaces it, and cancelTask stops it.
     */
    private ScheduledFuture<?> timerFuture;

    /**
     * 开始计时
     */
    private void startTiming() {
        String liveTimeSp = getLiveTimeSp();
        executor = ThreadPoolManager.newSingleExecutor("cmwm-OnlineTimeAgentThreadPool");
        //第一次启动
        liveTimeTask = new LiveTimeTask(liveTimeSp);
        // A zero delay runs the first tick at once; that tick only clears firstRun, because the
        // constructor has just started the clock.
        scheduleTask(0);
    }

    private void scheduleTask(long delayMs) {
        timerFuture = executor.scheduleAtFixedRate(liveTimeTask, delayMs, 20 * 1000, TimeUnit.MILLISECONDS);
    }

    private void cancelTask() {
        if (timerFuture != null) {
            // Passing false lets a tick that is already running finish instead of interrupting it.
            timerFuture.cancel(false);
        }
    }

    private static volatile OnlineTimeAgent singleton = null;

    public static OnlineTimeAgent instance() {
        if (OnlineTimeAgent.singleton == null) {
            synchronized (OnlineTimeAgent.class) {
                if (OnlineTimeAgent.singleton == null) {
                    OnlineTimeAgent.singleton = new OnlineTimeAgent();
                }
            }
        }
        return OnlineTimeAgent.singleton;
    }

    /**
     * 添加时间回调
     */
    public synchronized void addTimeCallbck(LiveTimeListener callback) {
        if (callback == null) {
            return;
        }
        if (callbacks == null) {
            callbacks = new ArrayList<LiveTimeListener>(2);
        }
        callbacks.add(callback);

    }

    public String getLiveTimeSp() {
        return SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), "liveTime", "0");
    }

    public void inBackground() {
        if (liveTimeTask != null) {
            LogUtils.LogD("COM-OnlineTimeAgent", "");
            // The interval is saved before the schedule is cancelled, so seconds up to the switch
            // are counted.
            liveTimeTask.inBackground();
            paused = true;
        }
    }

    public void inFinish() {
        if (liveTimeTask != null) {
            LogUtils.LogD("COM-OnlineTimeAgent", "");
            liveTimeTask.inFinish();
        }
    }

    public void inReFront() {
        if (liveTimeTask != null) {
            if (paused) {
                LogUtils.LogD("COM-OnlineTimeAgent", "");
                liveTimeTask.inFront();
                paused = false;
            }
        }
    }

    public void init() {
        OnlineTimeAgent.instance().startTiming();
    }

    private class LiveTimeTask extends TimerTask {

        //总的在线时长
        private long totalSeconds;
        //最后一次重新展开/复用的时间点
        private long lastRestartTime;
        //是否是第一次运行
        private boolean firstRun;

        private void saveLiveTime() {
            // Example: 20,000 ms since the last reset gives 20 seconds, which are added and saved.
            int seconds = elapsedSeconds();

            // The clock was already reset during measurement, so a gap under 990 ms is dropped
            // rather than carried into the next interval.
            if (seconds <= 0) {
                return;
            } else {
                totalSeconds += seconds;
                LogUtils.LogD("COM-OnlineTimeAgent", "总在线时间：" + totalSeconds + " ,获取时间区间:" + seconds);
            }

            SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), "liveTime", totalSeconds + "");

            if (callbacks != null && !callbacks.isEmpty()) {
                for (LiveTimeListener call : callbacks) {
                    if (call != null) {
                        call.onLiveTimeSave(totalSeconds, seconds);
                    }
                }
            }

        }

        private int elapsedSeconds() {
            return (int) measureElapsed();
        }

        /**
         * 获取上一次计数的时间区间
         */
        private long measureElapsed() {
            long currentRunTime = SystemClock.elapsedRealtime();
            long offsetMs = currentRunTime - lastRestartTime;
            // Adding 10 ms rounds near-whole values up: 19,995 ms gives 20, while 989 ms gives 0.
            long du = (offsetMs + 10) / 1000;
            LogUtils.LogD("COM-OnlineTimeAgent", "获取时间区间getDu:" + du);
            this.restartTime();
            return du;
        }

        private LiveTimeTask(String liveTime) {
            totalSeconds = ValueUtils.ObjectToLongDef(liveTime, 0L);
            firstRun = true;
            // elapsedRealtime is monotonic and keeps counting in deep sleep, so wall-clock changes
            // do not alter intervals.
            lastRestartTime = SystemClock.elapsedRealtime();
        }

        /**
         * 变到后台
         */
        public void inBackground() {
            saveLiveTime();
            cancelTask();
        }

        public void inFinish() {
            saveLiveTime();
        }

        public void inFront() {
            // Resetting first keeps the background time out of the next interval; the first tick
            // then comes 20 seconds later.
            restartTime();
            scheduleTask(20 * 1000);
        }

        public void restartTime() {
            lastRestartTime = SystemClock.elapsedRealtime();
        }

        @Override
        public void run() {
            try {
                LogUtils.LogD("COM-OnlineTimeAgent", "定时器轮询开始");
                // Background ticks leave the clock untouched, so the next foreground tick measures
                // from the last reset.
                if (UserAppHelper.isBackground()) {
                    LogUtils.LogD("COM-OnlineTimeAgent", "应用在后台结束此次轮询,isFirstOnce:" + firstRun);
                    return;
                }
                if (firstRun) {
                    firstRun = false;
                    LogUtils.LogD("COM-OnlineTimeAgent", "第一次运行，获取上次在线时长（秒）：" + totalSeconds);
                } else {
                    saveLiveTime();
                }
            } catch (Exception ex) {
                LogUtils.LogD("COM-OnlineTimeAgent", "定时器出现异常" + ex.getMessage());
            }
        }
    }
}
