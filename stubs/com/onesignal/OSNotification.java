// Stand-in for com.onesignal.OSNotification (OneSignal 4.x SDK, outside code, not served): a notification's custom
// key/values (additionalData).
package com.onesignal;

import org.json.JSONObject;

public class OSNotification {

    /**
     * Holds no title or body, unlike the SDK's notification.
     */
    private final JSONObject additionalData;

    public OSNotification(JSONObject additionalData) {
        this.additionalData = additionalData;
    }

    public JSONObject getAdditionalData() {
        return additionalData;
    }
}
