/*
 * Decides once per init whether this run is sampled for logging, and routes upload and print calls
 * to a LogUploader. init stores the enabled flag and the uploader, parses the rate, and then sets
 * sampled, plus startTime when the run is sampled. upload and printLog do nothing until an
 * uploader has been given.
 */
package app.log;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.util.HashMap;
import java.util.Random;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SamplingManager {
    private static LogUploader logUploader;

    public static long startTime;

    public static boolean sampled = false;

    public static boolean enabled = false;

    private static int parseSamplingRate(String str, int defaultValue) {
        if (!TextUtils.isEmpty(str)){
            try {
                // The parsed value is rounded up, so "2.3" gives 3 and "0.5" gives 1; a
                // non-numeric string keeps the default.
                defaultValue = (int) Math.ceil(Double.parseDouble(str));
            }catch (Exception ignore){
                // keep the default value when the rate is not a number
            }
        }
        return defaultValue;
    }

    public static void init(boolean enabled, String samplingRate, LogUploader logUploader) {
        SamplingManager.enabled = enabled;
        SamplingManager.logUploader = logUploader;
        printLog("初始化CMWorkManager, samplingRate:"+samplingRate);
        boolean sampled = isSampled(samplingRate);
        if (sampled) {
            startTime = System.currentTimeMillis();
            printLog("");
        }
        SamplingManager.sampled = sampled;
    }

    public static void printLog(String log) {
        if (logUploader!=null){
            logUploader.printLog("",log);
        }
    }

    // A rate of n selects roughly one in n sessions.
    private static boolean isSampled(String samplingRateStr) {
        int samplingRate = parseSamplingRate(samplingRateStr, 0);
        // A rate of 0 or below, which includes an empty or unparsable string, is never sampled,
        // and the check keeps nextInt from being given 0.
        return samplingRate > 0 && new Random().nextInt(samplingRate) == 0;
    }

    public static void upload(HashMap<String, Object> logData) {
        if (logUploader!=null){
            logUploader.upload(logData);
        }
    }
}
