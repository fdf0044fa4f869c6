/*
 * Measures the device and caches the result in shared preferences. collectDevicePerformance
 * gathers cores, highest core frequency, memory and screen data, scores them with computeScore,
 * and writes both the JSON and the score. The singleton's synchronized methods share the timer and
 * timerCount fields. Because of that, a timer round and an on-demand collection never interleave
 * their writes.
 */
package com.common.common.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import com.common.common.UserAppHelper;
import com.common.common.workmanager.ThreadPoolManager;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 设备性能信息收集：CPU 核数与最高主频、内存、屏幕、系统版本，算出 0~100 的跑分，
 * 把 JSON 和跑分存进 SP，游戏通过 EventTracker.loadDevicePerformanceJson / loadDeviceScore 读取。
 * 跑分 = 核数(8 核满分) 30 + 最高主频(3GHz 满分) 30 + 总内存(8G 满分) 30 + 系统版本(Android 5 到 14) 10。
 * timerCollectDevicePerformance 在后台每分钟再收集一次（可用内存会变），共 10 次。
 */
public class DevicePerformanceCollector {

    private static final String TAG = "COM-DevicePerformanceCollector";

    /**
     * Package-visible so EventTracker reads the same keys this class writes.
     */
    static final String SP_KEY_PERFORMANCE_JSON = "device_performance_json";
    static final String SP_KEY_DEVICE_SCORE = "device_performance_score";

    private static final long TIMER_PERIOD_SECONDS = 60;
    private static final int TIMER_TIMES = 10;

    private static volatile DevicePerformanceCollector instance;

    /**
     * Non-null only while a timer round is scheduled; the round's last run clears it.
     */
    private ScheduledExecutorService timer;
    private int timerCount;

    private DevicePerformanceCollector() {
    }

    public static DevicePerformanceCollector getInstance() {
        if (instance == null) {
            synchronized (DevicePerformanceCollector.class) {
                if (instance == null) {
                    instance = new DevicePerformanceCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Runs on the caller's thread. Any exception, including a JSON error, is only logged, which
     * leaves the previously stored JSON and score in place.
     */
    public synchronized void collectDevicePerformance() {
        Context context = UserAppHelper.curApp();
        try {
            int cores = Runtime.getRuntime().availableProcessors();
            long maxFreqKHz = getMaxCpuFreqKHz(cores);
            long totalMem = DevicesUtils.getTotalMemory(context);
            long availMem = DevicesUtils.getAvailMemory(context);
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int score = computeScore(cores, maxFreqKHz, totalMem, Build.VERSION.SDK_INT);

            JSONObject json = new JSONObject();
            json.put("cpuCores", cores);
            // Frequency is stored in MHz (kHz / 1000) and memory in MB (bytes / 1048576), both by
            // integer division.
            json.put("cpuMaxFreqMHz", maxFreqKHz / 1000);
            json.put("cpuAbi", DevicesUtils.getCpuAbi());
            json.put("totalMemMB", totalMem / (1024 * 1024));
            json.put("availMemMB", availMem / (1024 * 1024));
            json.put("screenWidth", metrics.widthPixels);
            json.put("screenHeight", metrics.heightPixels);
            json.put("density", metrics.density);
            json.put("sdkInt", Build.VERSION.SDK_INT);
            json.put("model", Build.MODEL);
            json.put("score", score);
            json.put("time", System.currentTimeMillis());

            SharedPreferencesUtil.getInstance().setString(context, SP_KEY_PERFORMANCE_JSON, json.toString());
            SharedPreferencesUtil.getInstance().setInt(context, SP_KEY_DEVICE_SCORE, score);
            LogUtils.LogD(TAG, "collectDevicePerformance: " + json);
        } catch (Exception e) {
            LogUtils.LogE(TAG, "collectDevicePerformance error: " + e.getMessage());
        }
    }

    /**
     * A call while a round is already scheduled returns at once. Otherwise the first collection
     * runs 60 seconds later and then every 60 seconds. The tenth run, at 600 seconds, shuts the
     * executor down, after which a later call can start a fresh round.
     */
    public synchronized void timerCollectDevicePerformance() {
        if (timer != null) {
            return;
        }
        timerCount = 0;
        timer = ThreadPoolManager.newSingleExecutor("device_performance_timer");
        timer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                collectDevicePerformance();
                // Locks the same monitor as the synchronized methods, so the count and the timer
                // reset stay consistent with timerCollectDevicePerformance.
                synchronized (DevicePerformanceCollector.this) {
                    timerCount++;
                    if (timerCount >= TIMER_TIMES && timer != null) {
                        timer.shutdown();
                        timer = null;
                    }
                }
            }
        }, TIMER_PERIOD_SECONDS, TIMER_PERIOD_SECONDS, TimeUnit.SECONDS);
    }

    /**
     * Each part is capped at its share. For example, 8 cores, a 2,400,000 kHz peak, 6 GB and SDK
     * 34 give 30 + 24 + 22.5 + 10 = 86.5, which rounds to 87. SDK levels at or below 21 add
     * nothing, and a zero frequency or memory adds nothing.
     */
    static int computeScore(int cores, long maxFreqKHz, long totalMem, int sdkInt) {
        double coreScore = Math.min(cores, 8) / 8.0 * 30;
        double freqScore = Math.min(maxFreqKHz / 3000000.0, 1.0) * 30;
        double memScore = Math.min(totalMem / (8.0 * 1024 * 1024 * 1024), 1.0) * 30;
        double sdkScore = Math.max(0, Math.min((sdkInt - 21) / 13.0, 1.0)) * 10;
        return (int) Math.round(coreScore + freqScore + memScore + sdkScore);
    }

    /**
     * 各核 cpuinfo_max_freq 中的最大值（kHz），读不到时为 0。
     */
    private static long getMaxCpuFreqKHz(int cores) {
        long max = 0;
        for (int i = 0; i < cores; i++) {
            BufferedReader reader = null;
            try {
                // Reading every core matters when cores differ. Cores at 1,800,000 and 2,400,000
                // kHz give 2,400,000, and a core whose file is missing or unparsable is skipped.
                reader = new BufferedReader(new FileReader("/sys/devices/system/cpu/cpu" + i + "/cpufreq/cpuinfo_max_freq"));
                String line = reader.readLine();
                if (line != null) {
                    max = Math.max(max, Long.parseLong(line.trim()));
                }
            } catch (Exception e) {
                // 该核没有频率信息
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return max;
    }
}
