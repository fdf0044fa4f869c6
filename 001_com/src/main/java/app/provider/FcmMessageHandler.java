/*
 * Turns FCM messages, whether they arrive as a launch Bundle or as a RemoteMessage, into a uniform
 * string map and drops repeats by message id. Messages carrying CM_TYPE go to
 * BaseActHelper.setGlobeIntent as a JSON string. Both receive paths also send a "cm_message"
 * statistics event, tagged "inactive" for the Bundle path and "active" for the RemoteMessage path.
 * fcmInit must run first because it creates the id list; until then, every message is dropped. It
 * also turns on FCM auto-init unless disable_fcm is 1.
 */
package app.provider;

import android.os.Bundle;

import com.common.common.BaseActHelper;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LogUtils;
import com.common.route.statistic.firebase.FCMProvider;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FCM message handler - Responsible for handling Firebase message receiving and dispatching
 */
public class FcmMessageHandler implements FCMProvider {
    
    // Message ID list to avoid duplicate processing
    private List<String> handledMessageIds;

    /**
     * FCM message data class
     */
    static class CmMessage {
        /**
         * Any of these fields stays null when its key was absent from the message; only type is
         * guaranteed once a message is dispatched.
         */
        private String action;
        private String dataField;
        private String type;

        public String getAction() {
            return this.action;
        }

        public String getDataField() {
            return this.dataField;
        }

        public String getType() {
            return this.type;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setDataField(String dataField) {
            this.dataField = dataField;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    /**
     * Dispatch FCM message
     */
    private void dispatchCmMessage(CmMessage cmMessage) {
        JSONObject jsonMessage = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so an absent action or data
            // field is left out of the JSON rather than written as null.
            jsonMessage.put("CM_TYPE", cmMessage.getType());
            jsonMessage.put("CM_ACTION", cmMessage.getAction());
            // This key must match the one read in processCmMessage and the receive methods
            // exactly, spelling included.
            jsonMessage.put("CM_DATAFEILD", cmMessage.getDataField());
            String msg = jsonMessage.toString();
            LogUtils.LogD("COM-FCMProvider", "==jsonmessage==" + msg);
            // The whole message goes on as a single JSON string, for example
            // {"CM_TYPE":"t","CM_ACTION":"a"} when no data field was sent.
            BaseActHelper.setGlobeIntent(msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Process FCM message
     */
    private void processCmMessage(Map<String, String> dataMap) {
        // Get message ID
        String messageId = dataMap.get("google.message_id");
        
        // Check if already processed
        if (handledMessageIds == null || handledMessageIds.contains(messageId)) {
            // A null list means fcmInit has not run yet; the message is dropped, not queued.
            return;
        }
        
        // The id is recorded even when the message lacks CM_TYPE. Ids are never removed, so the
        // list grows with each distinct message and each lookup scans it linearly.
        handledMessageIds.add(messageId);
        
        // Only messages carrying CM_TYPE are dispatched
        if (dataMap.containsKey("CM_TYPE")) {
            CmMessage cmMessage = new CmMessage();
            cmMessage.setType(dataMap.get("CM_TYPE"));
            
            if (dataMap.containsKey("CM_ACTION")) {
                cmMessage.setAction(dataMap.get("CM_ACTION"));
            }
            
            if (dataMap.containsKey("CM_DATAFEILD")) {
                cmMessage.setDataField(dataMap.get("CM_DATAFEILD"));
            }
            
            dispatchCmMessage(cmMessage);
        }
    }

    /**
     * Initialize FCM
     */
    @Override
    public void fcmInit() {
        handledMessageIds = new ArrayList<>(8);
        // A missing or unparseable parameter falls back to 0, which enables auto-init; a value of
        // 1 leaves the auto-init setting unchanged.
        if (ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("disable_fcm"), 0) != 1) {
            FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        }
    }

    /**
     * Validate whether it's a valid FCM message Bundle
     */
    @Override
    public boolean isValidFCMBundle(Bundle extras) {
        try {
            // Any exception, such as from null extras, counts as not an FCM bundle.
            return extras.keySet().contains("google.message_id");
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Receive notification messages from Bundle
     */
    @Override
    public void receiveMessageFromBundle(Bundle extras) {
        LogUtils.LogD("COM-FCMProvider", "receiveMessageFromBundle");
        
        if (!isValidFCMBundle(extras)) {
            return;
        }
        
        String messageId = "" + extras.get("google.message_id");
        Map<String, String> dataMap = new HashMap<>(8);
        dataMap.put("google.message_id", messageId);
        
        // These casts require the extras to be strings when present.
        String cmType = (String) extras.get("CM_TYPE");
        String cmAction = (String) extras.get("CM_ACTION");
        String cmDatafeild = (String) extras.get("CM_DATAFEILD");
        
        if (cmType != null) {
            dataMap.put("CM_TYPE", cmType);
        }
        if (cmAction != null) {
            dataMap.put("CM_ACTION", cmAction);
        }
        if (cmDatafeild != null) {
            dataMap.put("CM_DATAFEILD", cmDatafeild);
        }
        
        // The statistics event below is sent even when the message was a duplicate or lacked
        // CM_TYPE.
        processCmMessage(dataMap);
        
        // Send event statistics
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "fcm");
        map.put("appState", "inactive");
        BaseActHelper.onNewEvent("cm_message", map, new int[]{1});
    }

    /**
     * Receive notification messages from RemoteMessage
     */
    @Override
    public void receiveMessageFromRemoteMessage(Object message) {
        LogUtils.LogD("COM-FCMProvider", "receiveMessageFromRemoteMessage");
        
        // The caller must pass a RemoteMessage; any other type fails this cast.
        RemoteMessage remoteMessage = (RemoteMessage) message;
        String messageId = remoteMessage.getMessageId();
        // Without a message id, deduplication is impossible, so the message is skipped and no
        // event is sent.
        if (messageId == null) {
            return;
        }
        
        Map<String, String> data = remoteMessage.getData();
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("google.message_id", messageId);
        
        String cmType = data.get("CM_TYPE");
        String cmAction = data.get("CM_ACTION");
        String cmDatafeild = data.get("CM_DATAFEILD");
        
        if (cmType != null) {
            dataMap.put("CM_TYPE", cmType);
        }
        if (cmAction != null) {
            dataMap.put("CM_ACTION", cmAction);
        }
        if (cmDatafeild != null) {
            dataMap.put("CM_DATAFEILD", cmDatafeild);
        }
        
        processCmMessage(dataMap);
        
        // Send event statistics
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", "fcm");
        map.put("appState", "active");
        BaseActHelper.onNewEvent("cm_message", map, new int[]{1});
    }
}
