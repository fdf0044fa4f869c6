/*
 * Filters and merges ad analytics events through static caches shared by two entry points.
 * onNewEventFilter reports the API ad event as filtered. For the ad-source and video-play events
 * it also replaces the matching cache with the event's parameters. convertEvent rewrites a
 * play-source event whose display level equals 4 into the video-play event, carrying the cached
 * video-play parameters, and adds to the success event whichever cache is filled. Both methods
 * return at once when the project is flagged as an SDK.
 */
package ads;

import android.text.TextUtils;

import com.common.common.ConstantReflector;
import com.common.common.utils.LogUtils;
import com.common.common.utils.StatisticsUtils;

import java.util.HashMap;

import codec.StringDecryptor;

/**
 * 对广告事件进行过滤、缓存与合并
 */
public class AdEventFilter {
    /**
     * video视频播放事件
     */
    private static String videoPlayEvent = "video_play";
    /**
     * ad广告传递事件
     */
    private static String apiAdEvent = "api_ad";

    /**
     * Tag for every debug message this class writes.
     */
    private static String filterTag = "AdShowEventFilter";
    /**
     * 展示等级为4时转换为video视频播放事件的事件
     */
    private static String playEventSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Event that convertEvent fills with the cached ad parameters, or with the cached video
     * parameters when the ad cache is empty after stripping.
     */
    private static String successEvent = "video_success";
    /**
     * 参数被缓存为广告参数的事件
     */
    private static String adEventSource = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * 需要转换的展示等级 4
     */
    private static int levelThreshold = 4;
    /**
     * video视频播放事件的参数
     */
    private static HashMap<String, Object> videoPlayParams = new HashMap<>();

    /**
     * 缓存的视频播放参数
     */
    private static HashMap<String, Object> cachedVideoParams = new HashMap<>();

    /**
     * 缓存的广告参数
     */
    private static HashMap<String, Object> cachedAdParams = new HashMap<>();
    /**
     * Read once when the class loads, with false as the default; when true, both public methods
     * pass events through untouched.
     */
    private static boolean isSdkProject = ConstantReflector.getAdsContantValueBool("SDK_PROJECT", false);
    /**
     * 缓存视频参数清空后再设置新值
     *
     * @param videoPlayParams video广告播放视频参数
     */
    private static void setVideoPlayParams(HashMap<String, Object> videoPlayParams) {
        // A null map leaves the previous cache in place; otherwise the cache is replaced, not
        // merged.
        if (videoPlayParams != null) {
            AdEventFilter.videoPlayParams.clear();
            AdEventFilter.videoPlayParams.putAll(videoPlayParams);
        }
    }

    /**
     * 缓存广告参数清空后再设置新值
     *
     * @param adParams ad广告展示参数
     */
    private static void setAdParams(HashMap<String, Object> adParams) {
        // Same replace-not-merge rule as setVideoPlayParams, applied to the ad parameters that the
        // success event merges later.
        if (adParams != null) {
            AdEventFilter.cachedAdParams.clear();
            AdEventFilter.cachedAdParams.putAll(adParams);
        }
    }

    /**
     * 多事件合并，对广告事件进行拼装和合并。
     *
     * @param event     新的埋点事件
     * @param newMapObj 传递的参数
     * @return 转换后的事件ID
     */
    public static String convertEvent(String event, HashMap<String, Object> newMapObj) {
        if (isSdkProject) {
            LogUtils.LogD(filterTag, "curr project is sdk ");
            return event;
        }
        // Only the play-source event can be converted; a null map, a missing level or any other
        // level falls through and returns the event unchanged.
        if (TextUtils.equals(playEventSource, event)) {
            if (newMapObj != null) {
                Integer display_level = (Integer) newMapObj.get("");
                // For example, a level of 4 converts the event, while 3 or a null level keeps the
                // original ID.
                if (display_level != null && display_level == levelThreshold) {
                    if (newMapObj.containsKey("")) {
                        newMapObj.remove("");
                    }
                    if (newMapObj.containsKey("")){
                        newMapObj.remove("");
                    }
                    // The snapshot is taken before the video-play parameters are merged in, so the
                    // success event later receives only the source event's own entries.
                    saveVideoParams(newMapObj);
                    newMapObj.putAll(videoPlayParams);
                    // Cleared so that each stored video-play map is merged into at most one
                    // converted event.
                    videoPlayParams.clear();
                    LogUtils.LogD(filterTag, "convert event_id form " + event + "" + videoPlayEvent);
                    return videoPlayEvent;
                }
            }
        } else if (TextUtils.equals(successEvent, event)){
            if (newMapObj != null){
                if (cachedAdParams.containsKey("")) {
                    cachedAdParams.remove("");
                }

                // Bookkeeping keys are stripped first, so a cache holding only those counts as
                // empty and the cached video parameters are used instead.
                cachedAdParams.remove("mode_level");
                if (cachedAdParams.isEmpty()) {
                    // Each cache is cleared after use, so its entries reach one success event
                    // only.
                    newMapObj.putAll(cachedVideoParams);
                    cachedVideoParams.clear();
                } else {
                    newMapObj.putAll(cachedAdParams);
                    cachedAdParams.clear();
                }
            }

            // Video-play parameters still pending here were not consumed by a conversion, so a
            // level-4 play-source event is sent through StatisticsUtils.
            if (!videoPlayParams.isEmpty()) {
                HashMap<String,Object> hashMap = new HashMap<>();
                hashMap.put("",levelThreshold);
                StatisticsUtils.onNewEvent(playEventSource, hashMap, new int[]{1});
            }
        }
        return event;
    }

    /**
     * 过滤广告事件，并缓存需要合并的参数
     *
     * @param event     新的埋点事件
     * @param newMapObj 传递的参数
     * @return 事件是否被过滤
     */
    public static boolean onNewEventFilter(String event, HashMap<String, Object> newMapObj) {
        // SDK builds do not filter, so every event passes on.
        if (isSdkProject) {
            LogUtils.LogD(filterTag, "curr project is sdk ");
            return false;
        }
        // Returning true marks the event as filtered; the two caching branches store parameters
        // first so that convertEvent can merge them later.
        if (TextUtils.equals(apiAdEvent, event)) {
            return true;
        } else if (TextUtils.equals(adEventSource, event)) {
            setAdParams(newMapObj);
            return true;
        } else if(TextUtils.equals(videoPlayEvent, event)) {
            setVideoPlayParams(newMapObj);
            return true;
        }
        return false;
    }

    /**
     * 缓存视频参数清空后再设置新值
     * @param videoPlayParams video参数
     */
    private static void saveVideoParams(HashMap<String, Object> videoPlayParams) {
        // Called from convertEvent with the incoming map; the copy becomes the fallback merged
        // into the next success event.
        if (videoPlayParams != null) {
            AdEventFilter.cachedVideoParams.clear();
            AdEventFilter.cachedVideoParams.putAll(videoPlayParams);
        }
    }

}
