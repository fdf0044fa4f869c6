/*
 * Singleton that sits in front of event reporting. onNewEventFilter decides whether an event may
 * be sent. As events pass through, it tracks the current game, mode, level, difficulty and video
 * name, adds a persisted total_count to game-progress events, and remembers the latest qualifying
 * event. Sampling switches compare a per-install bucket, stored in shared preferences, with ratios
 * from online config. Other code reads the tracked state through getters such as getGameProperties
 * and getLatestEvent.
 */
package app.feature.helpers;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.common.common.BaseActHelper;
import com.common.common.UserAppHelper;
import com.common.common.utils.AppUtils;
import com.common.common.utils.LogUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.common.common.utils.ValueUtils;

import config.OnlineConfig;
import crypto.StringDecryptor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class StatisticFilter {

    /**
     * volatile so that the double-checked locking in getInstance never hands out a half-built
     * object.
     */
    private static volatile StatisticFilter instance = null;
    /**
     * 0 means not loaded yet; getUserRatio replaces it with the stored or newly drawn bucket.
     */
    private int userRatio = 0;
    private String gameName;
    private String modeName;
    private int modeLevel;
    /**
     * -1 means no difficulty is known; updateModeDifficulty sets it from start and continue
     * events.
     */
    private int modeDifficulty = -1;
    /**
     * Raw last_event_filter string that was parsed last, so loadOnlineFilter re-parses only when
     * the online value changes.
     */
    private String lastConfigParams = "";
    private String latestEvent;
    private HashMap<String, Object> latestProperties;
    private String mainGameName;
    private String videoName;
    /**
     * Only events in videoEvents overwrite videoName, taken from their video_name property;
     * properties must be non-null for those events.
     */
    private void recordVideoName(String eventName, HashMap<String, Object> properties) {
        if(videoEvents.contains(eventName)) {
            videoName = ValueUtils.ObjectToString(properties.get("video_name"));
        }
    }

    private void logDebug(String logText) {
        LogUtils.LogD("COM-StatisticFilter", logText);
    }
    /**
     * Counter stored per tag under GAME_PARAM. With bAddCount it is incremented and saved before
     * being returned, so the first start of a tag returns 1. Without it the count is only read.
     * Example: after three "start" events for game x, a "gaming" event for x also gets 3.
     */
    private int countEvent(String eventTag, boolean bAddCount) {
        int count = SharedPreferencesUtil.getInstance().getIntWithTag("GAME_PARAM", eventTag, 0);
        if (bAddCount) {
            count++;
            SharedPreferencesUtil.getInstance().setIntWithTag("GAME_PARAM", eventTag, count);
        }
        logDebug(eventTag + " count:" + count);
        return count;
    }
    /**
     * The four start and continue events each overwrite the difficulty; if mode_difficulty is
     * absent or cannot be read, it falls back to -1.
     */
    private void updateModeDifficulty(String eventName, HashMap<String, Object> properties) {
        if("start".equals(eventName) || "mode_start".equals(eventName) || "game_start".equals(eventName) || "game_continue".equals(eventName)) {
            modeDifficulty = ValueUtils.ObjectToIntDef(properties.get("mode_difficulty"), -1);
        }
    }
    /**
     * Events in the gaming, pay, ad and app lists are never kept as the latest event by
     * recordLatestEvent.
     */
    private final List<String> gamingEvents =
            Arrays.asList("gaming", "mode_gaming", "level_gaming","app_run",
                    "ui_open", "ui_close", "element_use", "game_background");
    /**
     * This list only selects which events update videoName; video events can still become the
     * latest event.
     */
    private final List<String> videoEvents =
            Arrays.asList("video_show","video_click","video_play","video_success","video_unable","","video_fail");
    private final List<String> payEvents =
            Arrays.asList("pay_show","pay_click","pay_success","pay_fail","resume_request","resume_success","subscriptions_cancel","subscriptions_over","subscriptions_renew");
    private final List<String> adEvents =
            Arrays.asList(StringDecryptor.decrypt(new byte[]{},new byte[]{}),"ads_revenue",StringDecryptor.decrypt(new byte[]{},new byte[]{}),StringDecryptor.decrypt(new byte[]{},new byte[]{}),"ad_success_duration",StringDecryptor.decrypt(new byte[]{},new byte[]{}),"inters_show_level","inters_click_level","video_click_level","Insertads_all","Insertads_select","Insertads_show","Insertads_nonet","Insertads_nonet_permission","stay_ad","stay_ads_show","stay_ads_click","stay_ads_destory","stay_receiver","stay_service","staty_activity","stay_permission");
    private final List<String> appEvents =
            Arrays.asList("app_open", "start_act", "game_act", "app_home",
                    "app_run_level", "app_close", "app_foreground", "app_background",
                    "start_act_exception", StringDecryptor.decrypt(new byte[]{},new byte[]{}), "app_permisssion_agree","get_config", "ads_revenue","ads_user_value");

    /*
     在线过滤参数，在这个参数里面的last event不会记录下来
     key：last_event_filter
     value：ad_show,ad_click,pay
     */
    private List<String> onlineFilterEvents;

    private void loadOnlineFilter() {
        String configParams = OnlineConfig.getConfigParams("last_event_filter");
        try {
            // An empty online value or the same value as last time leaves the previous list in
            // place; an empty value does not clear it.
            if(!TextUtils.isEmpty(configParams) && !configParams.equals(lastConfigParams)) {
                if(!TextUtils.isEmpty(configParams)) {
                    String[] filterValues = configParams.split(",");
                    onlineFilterEvents = new ArrayList<>(Arrays.asList(filterValues));
                    //去除空格
                    for (int i = 0; i < onlineFilterEvents.size(); i++){
                        // Entries are trimmed, so a value such as "ad_show, pay" matches "pay".
                        onlineFilterEvents.set(i, onlineFilterEvents.get(i).trim());
                    }
                }
                lastConfigParams = configParams;
                LogUtils.LogD("COM-StatisticFilter", "在线参数下发的last event过滤列表为 = " + onlineFilterEvents.toString());
            }
        } catch (Exception ex) {
            // Parse failures are printed and swallowed, and the previous list stays in effect.
            ex.printStackTrace();
        }
    }
    private StatisticFilter() {
        // The online filter is loaded once here and later refreshed by app_home and app_run
        // events.
        loadOnlineFilter();
    }

    public static StatisticFilter getInstance() {
        if (instance == null) {
            synchronized (StatisticFilter.class) {
                if (instance == null) {
                    instance = new StatisticFilter();
                }
            }
        }
        return instance;
    }

    private void recordLatestEvent(String eventName, HashMap<String, Object> properties) {

        // The refresh runs before the exclusion check, because app_home and app_run are themselves
        // in the excluded lists and return below.
        if(eventName.equals("app_home") || eventName.equals("app_run")){
            loadOnlineFilter();
        }

        if(gamingEvents.contains(eventName) || payEvents.contains(eventName)
                || adEvents.contains(eventName) || appEvents.contains(eventName)) return;
        if(onlineFilterEvents != null && onlineFilterEvents.contains(eventName)){
            LogUtils.LogD("COM-StatisticFilter", "current event is filter by online filter, event = " + eventName);
            return;
        }
        // The properties map is kept by reference, not copied, so later changes the caller makes
        // to it show through getLatestProperties.
        latestEvent = eventName;
        latestProperties = properties;
    }

    /*
     * 开关参数，用于给部分用户提供与广告相关的数据上报
     * */
    public boolean AdReportFilter() {
        int mRatio = getUserRatio();
        int AdReportRatio = ValueUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("AdReportRatio"), 0);
        logDebug("AdReportRatio,mRatio:"+mRatio+",AdReportRatio:"+AdReportRatio);
        // A ratio of 0 turns the switch off for everyone. Otherwise buckets up to the ratio pass:
        // with 30, buckets 1–30 report, and 100 lets every bucket through.
        if (AdReportRatio == 0)
            return false;
        return (mRatio <= AdReportRatio);
    }

    /*
     * 开关参数，用于给部分用户提供界面打开关闭以及元素点击的事件上报
     * */
    public boolean UIAndElementFilter() {
        int mRatio = getUserRatio();
        int UIAndElementRatio = ValueUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("UIAndElementRatio"), 0);
        logDebug("UIAndElementFilter,mRatio:"+mRatio+",UIAndElementRatio:"+UIAndElementRatio);
        if (UIAndElementRatio == 0)
            return false;
        return (mRatio <= UIAndElementRatio);
    }
    /*
     * 开关参数，用于给部分用户提供Bugly丰富的栈信息数据，给少部分用户提供基础栈信息数据
     * */
    public boolean buglyLoadAllInfoFilter() {
        int mRatio = getUserRatio();
        // Unlike the other switches, this one defaults to 100, so when the parameter is missing
        // every bucket gets full info.
        int buglyLoadAllInfoRatio = ValueUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("BuglyLoadAllInfoRatio"), 100);
        logDebug("buglyLoadAllInfoFilter,mRatio:"+mRatio+",BuglyLoadAllInfoRatio:"+buglyLoadAllInfoRatio);
        if (buglyLoadAllInfoRatio == 0)
            return false;
        return (mRatio <= buglyLoadAllInfoRatio);
    }

    /*
     * 开关参数，控制是否回传游戏行为数据 gb的分桶
     * */
    public boolean getGameBehaviorFilter() {
        int mRatio = getUserRatio();
        int GameBehaviorRatio = ValueUtils.ObjectToIntDef(BaseActHelper.getOnlineConfigParams("GameBehaviorRatio"), 0);
        logDebug("GameBehaviorRatio,mRatio:"+mRatio+",GameBehaviorRatio:"+GameBehaviorRatio);
        if (GameBehaviorRatio == 0)
            return false;
        return (mRatio <= GameBehaviorRatio);
    }
    public String getGameName(){
        return gameName;
    }
    /**
     * Builds a fresh map on every call. Empty or null names become "undefine", and mode_level is
     * always present, defaulting to 0.
     */
    public HashMap<String, Object> getGameProperties() {
        HashMap<String, Object> values = new HashMap<String,Object>();
        if(!TextUtils.isEmpty(gameName)) {
            values.put("game_name", gameName);
        } else {
            values.put("game_name", "undefine");
        }
        if(!TextUtils.isEmpty(modeName)) {
            values.put("mode_name", modeName);
        } else {
            values.put("mode_name", "undefine");
        }
        values.put("mode_level", modeLevel);
        return values;
    }
    public String getLatestEvent(){
        return latestEvent;
    }
    public HashMap<String, Object> getLatestProperties(){
        return latestProperties;
    }
    public int getModeDifficulty(){
        return modeDifficulty;
    }
    public int getModeLevel(){
        return modeLevel;
    }

    public String getModeName(){
        return modeName;
    }

    public int getUserRatio() {
        if(userRatio == 0) {
            // A stored 0 means no bucket has been saved yet, since a drawn bucket is never 0.
            userRatio = SharedPreferencesUtil.getInstance().getInt(UserAppHelper.curApp(),"app_user_ratio",0) ;
            if(userRatio == 0) {
                // The drawn bucket is saved, so the same install keeps the same bucket across
                // launches.
                userRatio = AppUtils.getRandom(1,100);
                SharedPreferencesUtil.getInstance().setInt(UserAppHelper.curApp(),"app_user_ratio",userRatio); ;
            }
        }
        return userRatio;
    }

    public String getVideoName(){
        return videoName;
    }

    /**
     * Only ui_open, ui_close, element_use and game_behavior can be rejected, by their sampling
     * switches, and those skip all state tracking. Every other event returns true after the
     * updates below. Progress events need non-null properties.
     */
    public boolean onNewEventFilter(String eventName, HashMap<String, Object> properties, int... scenesType) {
        if (eventName.equals("ui_open") || eventName.equals("ui_close") || eventName.equals("element_use")) {
            return UIAndElementFilter();
        } else if("game_behavior".equals(eventName)){
            return getGameBehaviorFilter();
        }else {
            if (eventName.equals("start") || eventName.equals("gaming")) {
                // String.valueOf turns a missing game_name into the text "null", so such events
                // share a counter tagged "null".
                String eventTag = String.valueOf(properties.get("game_name"));
                properties.put("total_count", countEvent(eventTag,eventName.equals("start") ? true : false));
                if(eventName.equals("start")) {
                    // Switching to a different game clears mode and level; on the first start,
                    // gameName is still null, so nothing is cleared.
                    if(gameName != null && !gameName.equals(eventTag)) {
                        modeName = "";
                        modeLevel = 0;
                    }
                    gameName = eventTag;
                }
            }
            if (eventName.equals("mode_start") || eventName.equals("mode_gaming")) {
                String gameNameEx = String.valueOf(properties.get("game_name"));
                String modeNameEx = String.valueOf(properties.get("mode_name"));
                // For example, game a and mode b give the tag "a_b". The tag is empty only when
                // game_name is an empty string.
                String eventTag = TextUtils.isEmpty(gameNameEx) ? "" : gameNameEx + "_" + modeNameEx;
                properties.put("total_count", countEvent(eventTag,eventName.equals("mode_start") ? true : false));
                if(eventName.equals("mode_start")) {
                    // A new mode restarts the tracked level at 0.
                    if(modeName != null && !modeName.equals(modeNameEx)) {
                        modeLevel = 0;
                    }
                    gameName = gameNameEx;
                    modeName = modeNameEx;
                }
            }
            if (eventName.equals("game_start") || eventName.equals("level_gaming") || eventName.equals("game_continue")) {
                String gameNameEx = String.valueOf(properties.get("game_name"));
                String modeNameEx = String.valueOf(properties.get("mode_name"));
                int modeLevelEx = ValueUtils.ObjectToIntDef(properties.get("mode_level"), 0);
                // Game a, mode b and level 3 give "a_b_3"; an empty mode gives "a_3". Only
                // game_start increments the count. game_continue reads it but still updates the
                // tracked game, mode and level.
                String eventTag = TextUtils.isEmpty(gameNameEx) ? "" : gameNameEx + "_";
                eventTag += TextUtils.isEmpty(modeNameEx) ? "" : modeNameEx + "_";
                eventTag += String.valueOf(modeLevelEx);
                properties.put("total_count", countEvent(eventTag,eventName.equals("game_start") ? true : false));
                if(eventName.equals("game_start") || eventName.equals("game_continue")) {
                    gameName = gameNameEx;
                    modeName = modeNameEx;
                    modeLevel = modeLevelEx;
                }
            }
            recordVideoName(eventName, properties);
            updateModeDifficulty(eventName, properties);
            // Only events for which EventTracker.containsPlatform(1, scenesType) holds are offered
            // to recordLatestEvent.
            if(EventTracker.containsPlatform(1, scenesType)) {
                recordLatestEvent(eventName, properties);
            }
        }
        return true;
    }
    
    /**
     * The setters overwrite tracked state directly; the next matching start event in
     * onNewEventFilter overwrites it again.
     */
    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setModeLevel(int modeLevel){
        this.modeLevel = modeLevel;
    }

    public void setModeName(String modeName) {
        this.modeName = modeName;
    }

    public String getMainGameName() {
        // The value is read once from the MAIN_GAME_NAME meta-data; a missing key gives an empty
        // string. On any failure, including absent meta-data, it stays null and the lookup is
        // retried on the next call.
        if (mainGameName == null) {
            try {
                ApplicationInfo applicationInfo = UserAppHelper.curApp().getPackageManager().getApplicationInfo(UserAppHelper.curApp().getPackageName(), PackageManager.GET_META_DATA);
                mainGameName = applicationInfo.metaData.get("MAIN_GAME_NAME") == null ?"" :ValueUtils.ObjectToString(applicationInfo.metaData.get("MAIN_GAME_NAME"));
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return mainGameName;
    }
}
