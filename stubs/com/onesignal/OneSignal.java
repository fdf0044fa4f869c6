// Stand-in for com.onesignal.OneSignal (OneSignal 4.x SDK, outside code, not served): the static entry points the
// app calls. No push service: it keeps the app id and the opened handler; notificationOpened(JSONObject) stands for
// the SDK delivering a tapped notification with that additional data to the handler.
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
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String newAppId) {
        appId = newAppId;
    }

    public static String getAppId() {
        return appId;
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /** A tapped notification carrying additionalData reaches the opened handler (if one is set). */
    public static void notificationOpened(JSONObject additionalData) {
        if (openedHandler != null) {
            openedHandler.notificationOpened(new OSNotificationOpenedResult(new OSNotification(additionalData)));
        }
    }
}
