/*
 * Measures how long each stage of a payment flow takes and reports it as a performance event
 * through PayStatisticUtil. Each start method records the current time under its event name. The
 * matching end method builds result parameters and hands them to reportDuration, which sends the
 * elapsed milliseconds and drops the start. Stages tied to an order (after pay, order verify, pay
 * result, send property) also store the order id given at start, and report only when the end call
 * passes the same id. startCreateOrderPre opens the all-scene, before-pay and pre-order timers
 * together, and endCreateOrder saves the order id that endAllScene must later match.
 */
package app.payment;

import android.text.TextUtils;

import com.common.common.BaseActHelper;
import com.common.common.utils.ConvertUtils;
import com.common.pay.PayStatisticUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import crypto.StringDecryptor;

public class PayEventTracker {
    public static  String allSceneEvent = "all_scene";
    public static  String sendPropertyEvent = "send_property";
    public static  String createOrderEvent = "create_order";
    public static  String afterPayEvent = "after_pay";
    public static  String beforePayEvent = "before_pay";
    public static  String callPaySdkApiEvent = "call_pay_sdk_api";
    public static  String createOrderPreEvent = "create_order_pre";
    public static  String payResultEvent = "pay_result";
    private static String performanceConfigKey = "enable_pay_performance";
    public static  String orderVerifyEvent = "order_verify";

    /**
     * Start timestamp per event name, with one slot per event, so a second start before the end
     * overwrites the first and only the latest run is timed.
     */
    private static ConcurrentHashMap<String, Long>  startTimes = new ConcurrentHashMap<>();
    /**
     * Read once at class load from the online config, so later config changes do not affect it;
     * all timing and reporting is skipped when the converted value is not 1.
     */
    private static boolean performanceEnabled = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams(performanceConfigKey), 1) == 1;

    /**
     * Order id saved by a successful endCreateOrder; endAllScene compares its scene argument
     * against this value.
     */
    private static String lastOrderId = "";
    /**
     * Ids given to the matching start methods; an end call reports only when its id equals the
     * stored one, and then clears it.
     */
    private static String payResultId = "";
    private static  String orderVerifyId = "";
    private static String sendPropertyId = "";
    private static  String afterPayId = "";

    /**
     * Nothing is stored while disabled, so reportDuration finds no start for these events either.
     */
    private static void recordStart(String event) {
        if (!performanceEnabled) {
            return;
        }
        startTimes.put(event, System.currentTimeMillis());
    }
    public static void afterPayEnd(boolean success, String orderId) {
        // Null ids never match. The id is reset after a report, so a repeated end call for the
        // same order does nothing.
        if (orderId != null && TextUtils.equals(orderId, afterPayId)) {
            Map<String, Object> params = new HashMap<>();
            if (success) {
                params.put("result", "success");
            } else {
                params.put("result", "failed");
            }
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
            reportDuration(afterPayEvent, params);
            afterPayId = "";
        }
    }
    public static void afterPayStart(String orderId) {
        afterPayId= orderId;
        recordStart(afterPayEvent);
    }

    public static  void endAllScene(boolean result, String scene, String errCode){
        // Reports only for the order saved by endCreateOrder. Two empty strings also match, but
        // null against the empty default does not, because TextUtils.equals treats null as equal
        // only to null.
        if(TextUtils.equals(scene,lastOrderId)){
            Map<String,Object> params=new HashMap<>();
            if (result) {
                params.put("result", "success");
            } else {
                params.put("result", "failed");
                // The error code is attached only on failure.
                params.put("fail_scene",errCode);
            }
            if(!TextUtils.isEmpty(scene)){
                params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),scene);
            }
            reportDuration(allSceneEvent,params);
            lastOrderId="";
        }
    }

    /**
     * Not gated by any id: every call reports as long as a before_pay start is pending.
     */
    public static void endBeforePay(boolean success, String scene, String errCode) {
        Map<String, Object> params = new HashMap<>();
        if (success) {
            params.put("result", "success");
        } else {
            params.put("result", "failed");
            params.put("fail_scene", errCode);
        }
        if(!TextUtils.isEmpty(scene)){
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}),scene);
        }
        reportDuration(beforePayEvent, params);
    }

    public static void endCallPaySdkApi(boolean success, String sdkOrderId) {
        Map<String, Object> params = new HashMap<>();
        if (success) {
            params.put("result", "success");
        } else {
            params.put("result", "failed");
        }
        params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), sdkOrderId);
        reportDuration(callPaySdkApiEvent, params);
    }

    public static void endCreateOrder(boolean success, String orderId) {
        Map<String, Object> params = new HashMap<>();
        if (success) {
            params.put("result", "success");
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
            // Only a successful creation sets the id that endAllScene waits for; a failure keeps
            // the previous value.
            lastOrderId = orderId;
        } else {
            params.put("result", "failed");
        }
        reportDuration(createOrderEvent, params);
    }

    public static void endCreateOrderPre() {
        // No extra params, so the event carries only the action and duration.
        reportDuration(createOrderPreEvent, new HashMap<>());
    }

    public static void endOrderVerify(boolean success, String creatOrderId) {

        if (creatOrderId != null && TextUtils.equals(creatOrderId, orderVerifyId)) {
            Map<String, Object> params = new HashMap<>();
            if (success) {
                params.put("result", "success");
            } else {
                params.put("result", "failed");
            }
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), creatOrderId);
            reportDuration(orderVerifyEvent, params);
            orderVerifyId = "";
        }
    }

    public static void endPayResult(boolean success, String orderId) {
        if (orderId != null && TextUtils.equals(orderId, payResultId)) {
            Map<String, Object> params = new HashMap<>();
            if (success) {
                params.put("result", "success");
            } else {
                params.put("result", "failed");
            }
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
            reportDuration(payResultEvent, params);
            payResultId = "";
        }
    }

    public static void endSendProperty(boolean success, String orderId) {
        if (orderId != null && TextUtils.equals(orderId, sendPropertyId)) {
            Map<String, Object> params = new HashMap<>();
            if (success) {
                params.put("result", "success");
            } else {
                params.put("result", "failed");
            }
            params.put(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), orderId);
            reportDuration(sendPropertyEvent, params);
            sendPropertyId = "";
        }
    }

    public static void startCallPaySdkApi() {
        recordStart(callPaySdkApiEvent);
    }

    public static void startCreateOrder() {
        recordStart(createOrderEvent);
    }

    public static void startCreateOrderPre() {
        // All three timers share this start instant and are closed separately by endAllScene,
        // endBeforePay and endCreateOrderPre.
        recordStart(allSceneEvent);
        recordStart(beforePayEvent);
        recordStart(createOrderPreEvent);
    }

    public static void startOrderVerify(String orderId) {
        // The id is stored even when timing is disabled.
        orderVerifyId = orderId;
        recordStart(orderVerifyEvent);
    }

    public static void startPayResult(String orderId) {
        payResultId = orderId;
        recordStart(payResultEvent);
    }

    public static void startSendProperty(String orderId) {
        sendPropertyId = orderId;
        recordStart(sendPropertyEvent);
    }

    private static void reportDuration(String action, Map<String, Object> extra) {
        if (!performanceEnabled) {
            return;
        }
        // An end call without a pending start reports nothing.
        if (startTimes.containsKey(action)) {
            long start = startTimes.get(action);
            // Example: a start at 1000 ms and an end at 1350 ms give _duration_ms 350.
            long duration = System.currentTimeMillis() - start;
            // A zero or negative gap is not reported, but the start is still removed below.
            if (duration > 0) {
                HashMap<String, Object> params = new HashMap<>();
                params.put("action", action);
                params.put("_duration_ms", duration);
                // Extra entries are added last, so a key named action or _duration_ms in them
                // would replace the computed value.
                params.putAll(extra);
                PayStatisticUtil.payPerformanceEvent(params);
            }
            // Removing the start means each start produces at most one report.
            startTimes.remove(action);
        }
    }

}
