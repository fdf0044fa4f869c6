// Stand-in for com.onesignal.OneSignal (OneSignal 4.x SDK, outside code, not served): the static entry points the
// app calls. No push service: it keeps the app id and the opened handler; notificationOpened(JSONObject) stands for
// the SDK delivering a tapped notification with that additional data to the handler. Each call prints one line
// ([OneSignal] …) so a run shows it.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {

    public enum LOG_LEVEL {
        NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE
    }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    private static Context appContext;
    private static String appId;
    private static OSNotificationOpenedHandler openedHandler;

    public static void setLogLevel(LOG_LEVEL logCatLevel, LOG_LEVEL visualLevel) {
        // Only prints a line, where OneSignal would set its logcat and on-screen log levels.
        print("setLogLevel " + logCatLevel + " " + visualLevel);
    }

    public static void initWithContext(Context context) {
        // Keeps the application context and prints a line; OneSignal 4.x would also start setting
        // up its SDK here.
        appContext = context.getApplicationContext();
        print("initWithContext " + appContext.getPackageName());
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
        print("setAppId " + newAppId);
    }

    public static String getAppId() {
        return appId;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
        print("setNotificationOpenedHandler " + (handler == null ? "null" : handler.getClass().getName()));
    }

    /** A tapped notification carrying additionalData reaches the opened handler (if one is set). */
    public static void notificationOpened(JSONObject additionalData) {
        print("notificationOpened " + additionalData + (openedHandler == null ? " (no handler set)" : ""));
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(new OSNotification(additionalData)));
        }
    }

    private static void print(String line) {
        System.out.println("[OneSignal] " + line);
    }
}
