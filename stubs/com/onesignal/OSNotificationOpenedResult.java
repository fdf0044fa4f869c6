// Stand-in for com.onesignal.OSNotificationOpenedResult (OneSignal 4.x SDK, outside code, not served): the opened
// notification handed to OneSignal.OSNotificationOpenedHandler.
package com.onesignal;

public class OSNotificationOpenedResult {

    /**
     * Carries no action, unlike the SDK's result.
     */
    private final OSNotification notification;

    public OSNotificationOpenedResult(OSNotification notification) {
        this.notification = notification;
    }

    public OSNotification getNotification() {
        return notification;
    }
}
