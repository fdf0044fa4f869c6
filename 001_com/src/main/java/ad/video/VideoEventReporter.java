/*
 * Sends video ad state and error events to StatisticHelper, all under the "ortb_video_data" event
 * name with the ad type as a parameter.
 */
package ad.video;

import app.feature.helpers.StatisticHelper;

import android.text.TextUtils;

import java.util.HashMap;

public class VideoEventReporter {
    /**
     * Delegates with an empty URL, which the three-argument form then leaves out of the map.
     */
    public static void videoErrorOnNewEvent(int adType, String videoErrorTypeValue){
        videoErrorOnNewEvent(adType,videoErrorTypeValue,"");
    }

    public static void videoStateOnNewEvent(int adType,String videoRotateState){
        HashMap<String,Object> map = new HashMap<>(2);
        map.put("video_ad_type",adType);
        map.put("video_rotate_state",videoRotateState);
        StatisticHelper.onNewEvent("ortb_video_data",map,new int[] {1});
    }

    public static void videoErrorOnNewEvent(int adType,String videoErrorTypeValue,String videoErrorUrl){
        HashMap<String,Object> map = new HashMap<>(4);
        map.put("video_ad_type",adType);
        map.put("video_error_type",videoErrorTypeValue);
        // The URL key is added only when non-empty, so the two-argument form sends just the type
        // and the error.
        if(!TextUtils.isEmpty(videoErrorUrl)){
            map.put("video_error_url",videoErrorUrl);
        }
        StatisticHelper.onNewEvent("ortb_video_data",map,new int[] {1});
    }
}
