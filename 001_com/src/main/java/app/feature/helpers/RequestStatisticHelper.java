/*
 * Reports network request start, success and failure as "req_statistic_info" events through
 * StatisticHelper, and sends extra fixed events for the "remotecfg" biz id. One instance holds a
 * sequence counter and a uuid-to-sequence map, so a remotecfg request's start event and its end
 * event carry the same count. Two lazily computed gates, a sampling switch and a biz-id whitelist,
 * are combined in canBizIdUpload; each is read from online config once and then cached for the
 * life of the process. The request methods skip the main event when required fields are empty, but
 * still send the remotecfg event.
 */
package app.feature.helpers;

import android.text.TextUtils;

import com.common.common.BaseActHelper;
import com.common.common.HostConstants;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestStatisticHelper {
    /**
     * Whitelist used when the online parameter is empty: the two biz names joined by a comma.
     */
    public static final String DEFAULT_BIZ_IDS = HostConstants.REMOTECFG.getBizName() + "," + HostConstants.ATTRIBUTION.getBizName();
    static String TAG = "RequestStatisticHelper";

    private final static RequestStatisticHelper INSTANCE = new RequestStatisticHelper();
    /**
     * Static and filled once by getBizIdWhiteList; later changes to the online parameter are not
     * picked up.
     */
    private static List<String> bizIdWhiteList;  //可上传的bizid的列表
    /**
     * Open remotecfg requests, mapping uuid to the sequence number given at start; an entry is
     * removed when its request ends.
     */
    private final ConcurrentHashMap<String, Integer> requestCounts = new ConcurrentHashMap<>();
    /**
     * Boxed so that null can mean not yet computed; isStatisticEnabled fills it once.
     */
    private Boolean statisticEnabled;  //是否上传的开关
    /**
     * Counter for remotecfg start events; the first start gets 1.
     */
    private AtomicInteger requestSeq = new AtomicInteger();

    private RequestStatisticHelper() {
    }
    private void reportEvent(String host, String bizId, String errorType, String errorMsg, String uuid, String requestStatus, int duration) {
        HashMap<String, Object> params = new HashMap<>();
        // The host is cut to at most 200 characters, while bizid is sent as is.
        params.put("host", truncateMessage(host));
        params.put("bizid", bizId);

        // 只上报 remotecfg bizid 的 count
        if (bizId.equals("remotecfg")) {
            params.put("relation_id", uuid);
            if ("start".equals(requestStatus)) {
                // Resets before the increment would overflow, so the start after one that got
                // Integer.MAX_VALUE gets 1.
                if (requestSeq.get() == Integer.MAX_VALUE) {
                    requestSeq.set(0);
                }
                int seq = requestSeq.incrementAndGet();
                // start 记录结论置于 map
                requestCounts.put(uuid, seq);
                params.put("count", seq);
            } else {
                // 当前状态为 success 或 fail 时 获取 count 并上传 count 后 移除map 中存储数据
                Integer seq = requestCounts.get(uuid);
                // An end event with no recorded start, or a second end for the same uuid, reports
                // count 0.
                params.put("count", seq == null ? 0 : seq);
                // Removing the entry here keeps the map from growing with finished requests.
                requestCounts.remove(uuid);
            }
        }
        params.put("uuid", uuid);
        params.put("request_status", requestStatus);
        // Start events carry no duration, while success and fail events carry _duration_ms.
        if (!"start".equals(requestStatus)) {
            params.put("_duration_ms", duration);
        }
        if ("fail".equals(requestStatus)) {
            params.put("errortype", errorType);
            params.put("errormsg", truncateMessage(errorMsg));
        }
        StatisticHelper.onNewEvent("req_statistic_info", params, new int[]{1});
    }

    public static RequestStatisticHelper getInstance() {
        return INSTANCE;
    }

    // 将字符串截取到200字 ，防止爆上报长度
    private String truncateMessage(String msg) {
        // Null passes through unchanged. A 250-character message becomes its first 200 characters;
        // shorter messages are kept whole.
        if (msg == null) {
            return null;
        }
        return msg.substring(0, Math.min(msg.length(), 200));
    }

    public boolean canBizIdUpload(String bizid) {
        boolean enable = isStatisticEnabled();
        if (enable) {
            // Both gates must pass: sampling must be enabled and bizid must exactly match a
            // whitelist entry, so a null bizid is rejected.
            if (bizid != null && getInstance().getBizIdWhiteList().contains(bizid)) {
                return true;
            }
        }
        return false;
    }

    public List<String> getBizIdWhiteList() {
        if (bizIdWhiteList == null) {
            // 在线参数 net_status_biz_filter 有数据时 使用在线参数数据
            String statisticBizId = BaseActHelper.getOnlineConfigParams("net_status_biz_filter");

            // 在线参数 net_status_biz_filter 没有数据时 则用本地默认值
            if (TextUtils.isEmpty(statisticBizId)) {
                statisticBizId = DEFAULT_BIZ_IDS;
            }
            LogUtils.LogD(TAG, "Current Fetch statisticBizId = " + statisticBizId);
            if (TextUtils.isEmpty(statisticBizId)) {
                bizIdWhiteList = new ArrayList<>();
            } else {
                // Entries are split on commas without trimming, so "a, b" yields "a" and " b", and
                // the second would not match "b".
                String[] iss = statisticBizId.split(",");
                bizIdWhiteList = new ArrayList<>(Arrays.asList(iss));
            }
            if (LogUtils.isShowLog()) {
                StringBuilder s = new StringBuilder();
                for (String ss : bizIdWhiteList) {
                    s.append(ss).append(", ");
                }
                LogUtils.LogD(TAG, "Current Fetch bizIdWhiteList = " + s.toString());
            }
        }
        return bizIdWhiteList;
    }

    // 判断是否上传 该事件 upload = true 时上传
    public boolean isStatisticEnabled() {
        if (statisticEnabled == null) {
            // The user ratio is compared with the online ratio, which defaults to 20. With 20, a
            // user ratio of 15 enables reporting and 25 disables it; an online ratio of 0 disables
            // it for every user.
            int mRatio = StatisticFilter.getInstance().getUserRatio();
            //  在线参数 net_status_statistic_filter 数据转化为 int 做 上传事件总开关比例 , 获取不到 使用默认值 20
            int statisticRatio = ConvertUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("net_status_statistic_filter"), 20);

            // 用户总开关比例 大于该值 关闭 upload 开关
            LogUtils.LogD("statisticRatio,"+"mRatio:" + mRatio + ",statisticRatio:" + statisticRatio);
            if (statisticRatio == 0) {
                statisticEnabled = false;   // 用户总开关比例 为 0 时 则相当于 总开关关闭
            } else if (mRatio > statisticRatio) {
                statisticEnabled = false;
            } else {
                statisticEnabled = true;
            }
            // Once cached, the result is not recomputed for this instance.
            if (statisticEnabled) {
                LogUtils.LogD(TAG,  "statisticFilter = TRUE" );
            } else {
                LogUtils.LogD(TAG,  "statisticFilter = FALSE");
            }
        }
        return statisticEnabled;
    }

    // 请求状态统计 规范
    public void notifyRequestCodeFail(String host, String bizId, String statusCode, String errorMsg, String uuid, int duration) {
        // A statusCode of "404" gives the error type "status_code_404".
        String errorType = "status_code_" + statusCode;
        requestFail(host, bizId, errorType, errorMsg, uuid, duration);
    }

    // 请求状态统计 规范
    public void notifyRequestNormalFail(String host, String bizId, String errorMsg, String uuid, int duration) {
        String errorType = "default";
        requestFail(host, bizId, errorType, errorMsg, uuid, duration);
    }

    // 请求状态统计 规范
    public void notifyRequestTimeoutFail(String host, String bizId, String uuid, int duration) {
        String errorType = "timeout";
        String errorMsg = "request timeout";
        requestFail(host, bizId, errorType, errorMsg, uuid, duration);
    }

    // 请求状态统计 规范
    public void requestFail(String mHost, String bizId, String errorType, String errorMsg, String uuid, int duration) {

        // The failure event needs host, bizId, errorType and errorMsg to be non-empty; uuid is not
        // checked here, unlike in start and success.
        if (!TextUtils.isEmpty(mHost) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(errorType) && !TextUtils.isEmpty(errorMsg)) {
            reportEvent(mHost, bizId, errorType, errorMsg, uuid, "fail", duration);
        }
        // remotecfg 事件特殊上报
        if ("remotecfg".equals(bizId)) {
            // This event is sent even when the main event above was skipped.
            HashMap<String, Object> params = new HashMap<>();
            params.put("", true);
            StatisticHelper.onNewEvent("config_net_status_fail", params, new int[]{4});
        }
    }

    public void requestStart(String mHost, String bizId, String uuid) {
        if (!TextUtils.isEmpty(mHost) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(uuid)) {
            // Start passes empty error fields and duration 0; reportEvent leaves both out for the
            // start status.
            reportEvent(mHost, bizId, "", "", uuid, "start", 0);
        }
        // remotecfg 事件特殊上报
        if ("remotecfg".equals(bizId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("", true);
            StatisticHelper.onNewEvent("config_net_status_start", params, new int[]{4});
        }
    }

    // 请求状态统计 规范
    public void requestSuccess(String mHost, String bizId, String uuid, int duration) {
        if (!TextUtils.isEmpty(mHost) && !TextUtils.isEmpty(bizId) && !TextUtils.isEmpty(uuid)) {
            reportEvent(mHost, bizId, "", "", uuid, "success", duration);
        }
        // remotecfg 事件特殊上报
        if ("remotecfg".equals(bizId)) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("", true);
            StatisticHelper.onNewEvent("config_net_status_success", params, new int[]{4});
        }
    }

    public void sendRequestEventToServerByMap(HashMap<String, Object> params){
        // Sends caller-built params straight through, without the truncation or the remotecfg
        // count that reportEvent applies.
        StatisticHelper.onNewEvent( "req_statistic_info", params, new int[]{1});
    }
}
