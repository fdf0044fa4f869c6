// Stand-in for com.tencent.bugly.crashreport.CrashReport (Tencent Bugly SDK, outside code): keeps every call in
// standin.AnalyticsStandIn (sdk "Bugly"). simulateCrash (own helper for tests) runs the crash callback as Bugly
// does when it handles a crash, and keeps the extras the callback returns.
package com.tencent.bugly.crashreport;

import android.content.Context;

import java.util.Map;

import standin.AnalyticsStandIn;

public class CrashReport {
    private static final String SDK = "Bugly";

    private static volatile UserStrategy strategy;

    public static void initCrashReport(Context context, String appId, boolean isDebug, UserStrategy userStrategy) {
        strategy = userStrategy;
        AnalyticsStandIn.record(SDK, "initCrashReport", appId, isDebug,
                userStrategy == null ? null : userStrategy.toString());
    }

    public static void setUserId(String userId) {
        AnalyticsStandIn.record(SDK, "setUserId", userId);
    }

    public static void setAllThreadStackEnable(Context context, boolean crashEnable, boolean anrEnable) {
        AnalyticsStandIn.record(SDK, "setAllThreadStackEnable", crashEnable, anrEnable);
    }

    public static void postCatchedException(Throwable throwable) {
        AnalyticsStandIn.record(SDK, "postCatchedException", String.valueOf(throwable));
    }

    /** Own helper: a crash as Bugly reports it to the app's callback; returns the callback's extras. */
    public static Map<String, String> simulateCrash(int crashType, String errorType, String errorMessage, String errorStack) {
        UserStrategy s = strategy;
        if (s == null || s.crashHandleCallback == null) {
            return null;
        }
        Map<String, String> extras = s.crashHandleCallback.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
        AnalyticsStandIn.record(SDK, "crash", errorType, errorMessage, extras);
        return extras;
    }

    public static class UserStrategy {
        private String appChannel;
        private String deviceModel;
        private String deviceId;
        private boolean enableCatchAnrTrace;
        private boolean enableRecordAnrMainStack;
        CrashHandleCallback crashHandleCallback;

        public UserStrategy(Context context) {
        }

        public UserStrategy setAppChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public UserStrategy setDeviceModel(String deviceModel) {
            this.deviceModel = deviceModel;
            return this;
        }

        public UserStrategy setDeviceID(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public UserStrategy setEnableCatchAnrTrace(boolean enable) {
            enableCatchAnrTrace = enable;
            return this;
        }

        public UserStrategy setEnableRecordAnrMainStack(boolean enable) {
            enableRecordAnrMainStack = enable;
            return this;
        }

        public UserStrategy setCrashHandleCallback(CrashHandleCallback callback) {
            crashHandleCallback = callback;
            return this;
        }

        @Override
        public String toString() {
            return "UserStrategy{channel=" + appChannel + ", model=" + deviceModel + ", deviceId=" + deviceId
                    + ", anrTrace=" + enableCatchAnrTrace + ", anrMainStack=" + enableRecordAnrMainStack + "}";
        }
    }

    public abstract static class CrashHandleCallback {
        public abstract Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage,
                                                               String errorStack);
    }
}
