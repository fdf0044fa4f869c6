/*
 * A lazily created, process-wide singleton for event reporting. init ignores its context, queue
 * and executor and just returns the instance. onEvent, startRun and exeTaskNow have empty bodies.
 */
package app.report;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.common.common.UserAppHelper;

import java.util.concurrent.ExecutorService;

public class ReportManager {

    private static volatile ReportManager sInstance;

    private ReportManager() {
    }

    public static ReportManager init(Context context, RequestQueue requestQueue, ExecutorService executorService) {
        return ReportManager.instance();
    }

    public static ReportManager instance() {
        // The volatile field plus a second null check inside the lock ensure that only one
        // instance is created, even when threads race here.
        if (sInstance == null) {
            synchronized (ReportManager.class) {
                if (sInstance == null) {
                    sInstance = new ReportManager();
                }
            }
        }
        return sInstance;
    }

    public static synchronized void onEvent(final String mName, final String mValues) {}

    public void startRun(Context context) {}

    public void exeTaskNow() {}

    public String getVerName(Context context) {
        // Delegates to UserAppHelper.getVersionName with the given context.
        return UserAppHelper.getVersionName(context);
    }
}
