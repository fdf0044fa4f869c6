/*
 * Holds a lazily created process-wide instance and a flag recording whether init has run, which
 * callers read through checkInitialized. instance() uses double-checked locking on a volatile
 * field, so concurrent first calls share one object. init obtains that instance, sets the flag and
 * returns the instance. Platform matching is delegated to StatisticHelper.
 */
package app.feature.helpers;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.common.common.UserAppHelper;

import java.util.concurrent.ExecutorService;

public class EventTracker {
    private static volatile EventTracker sInstance = null;
    /**
     * False until init runs; it is only read back through checkInitialized.
     */
    private static boolean sCheckInit = false;

    private EventTracker() {}

    public static boolean checkInitialized() { return sCheckInit; }

    /**
     * The second null check inside the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static EventTracker instance() {
        if(sInstance == null) {
            synchronized (EventTracker.class) {
                if(sInstance == null) {
                    sInstance = new EventTracker();
                }
            }
        }

        return sInstance;
    }

    public static EventTracker init(Context pAppContext, RequestQueue requestQueue, ExecutorService executor) {
        sInstance = instance();
        sCheckInit = true;
        return sInstance;
    }

    public String getVerName(Context context) {
        return UserAppHelper.getVersionName(context);
    }

    public void exeTaskNow() {
    }

    public void startRun(Context context) {
    }

    public static void onEvent(String eventName) {
    }

    public static void onEvent(String eventName, String event) {
    }

    public static void onEvent(String eventName, int num) {
    }

    public static void onEvent(String event, String label, int num) {
    }

    public static void onEventDuration(String eventName, long millisecond) {
    }

    public static void onEventDuration(String eventName, String label, long millisecond) {
    }

    public static void onEventDuration(String event, String label,
                                       int num, long millisecond) {
    }

    public static boolean isAccumulatedDuration() {
        return true;
    }

    public static void setDebug(boolean pFlag) {
    }

    /**
     * Uses StatisticHelper's rules: an empty list or a lone 0 matches every mode.
     */
    public static boolean containsPlatform(int mode, int... platforms) {
        return StatisticHelper.containsPlatform(mode, platforms);
    }
}
