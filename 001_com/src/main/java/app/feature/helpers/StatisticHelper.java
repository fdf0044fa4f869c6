/*
 * Fans analytics calls out to several reporters: EventTracker, ReportManager, AppsFlyerHelper,
 * FirebaseHelper, AdsConstantHelper, ComStatisticHelper, SecondaryEventSender and
 * AdsManagerHelper. initSDK wires the trackers at application start and registers an
 * OnlineTimeHelper, whose ticks come back here as app_run and app_run_level events. The main path
 * is onNewEvent: its overloads converge on the form that takes a HashMap and a setAttribute flag.
 * That form filters the event, converts its name and runs game and level hooks. It sends the event
 * to platforms 3 and 4 only when setAttribute is true, and to platform 1 whenever the platform
 * list allows it.
 */
package app.feature.helpers;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleySingleton;
import com.common.common.BaseActHelper;
import com.common.common.ConstantReflector;
import com.common.common.UserAppHelper;
import com.common.common.helper.AdsManagerHelper;
import com.common.common.utils.ConvertUtils;
import com.common.common.utils.EventTimer;
import com.common.common.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import org.json.JSONException;
import org.json.JSONObject;

import ads.AdEventFilter;
import app.crypto.StringDecryptor;
import app.report.ReportManager;
import app.platform.bridge.SecondaryEventSender;

public class StatisticHelper {
    protected static void log(String msg) {
        LogUtils.LogD("COM-StatisticHelper", msg);
    }

    protected static void logAlways(String msg) {
        LogUtils.noRemoveLogD("COM-StatisticHelper", msg);
    }

    /**
     * Null, empty, or exactly {0} means all platforms; otherwise mode must appear in the list.
     * Examples: (3, {}) gives true, (3, {0}) gives true, (3, {1, 4}) gives false, and (3, {0, 4})
     * gives false because 0 is special only when it stands alone.
     */
    public static boolean containsPlatform(int mode, int... platforms) {
        if (platforms == null|| platforms.length == 0) {
            return true;
        }
        if (platforms.length == 1 && platforms[0] == 0) {
            return true;
        }
        for (int i: platforms) {
            if (mode == i) {
                return true;
            }
        }
        return false;
    }

    /**
     * EventTracker and ReportManager share the same Volley request queue and executor. AppsFlyer
     * and AdsConstantHelper get UserAppHelper.curApp() rather than the app argument. Each call
     * creates a new OnlineTimeHelper and registers its callback.
     */
    public static void initSDK(Context app, ExecutorService executor) {
        log("统计SDK初始化(Application)");
        EventTracker.init(app, VolleySingleton.getInstance(app).getRequestQueue(), executor);
        ReportManager.init(app, VolleySingleton.getInstance(app).getRequestQueue(), executor);
        // Read from the ads constants with a default of false when absent, then passed through to
        // the AppsFlyer provider.
        boolean delayReportStatistic = ConstantReflector.getAdsContantValueBool("delayReportStatistic", false);
        AppsFlyerHelper.initSDK(UserAppHelper.curApp(), delayReportStatistic);
        AdsConstantHelper.initSDK(UserAppHelper.curApp());

        OnlineTimeHelper onlineTimeHelper = new OnlineTimeHelper();
        onlineTimeHelper.registOnlineTimeCallback(app);
    }

    public static void initSDKInGameAct(Activity activity) {
        log("统计SDK初始化(GameAct)");
    }

    /**
     * Top-level values stay as Gson JsonElement objects instead of becoming String or Double; for
     * example {"a":1} maps "a" to a JsonPrimitive 1, and nested objects stay JsonObject. A JSON
     * text whose top level is not an object fails in getAsJsonObject.
     */
    public static HashMap<String, Object> jsonStringToMap(String jsonString) {
        Gson gson = new GsonBuilder().registerTypeAdapter(new TypeToken<HashMap<String, Object>>(){}.getType(), new JsonDeserializer<HashMap<String, Object>>() {
            @Override
            public HashMap<String, Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                JsonObject jsonObject = json.getAsJsonObject();
                Set<Map.Entry<String, JsonElement>> map = jsonObject.entrySet();
                HashMap<String, Object> resultMap = new HashMap<String, Object>();
                for (Map.Entry<String, JsonElement> entry: map) {
                    resultMap.put(entry.getKey(), entry.getValue());
                }
                return resultMap;
            }
        }).create();
        return gson.fromJson(jsonString, new TypeToken<HashMap<String, Object>>() {
        }.getType());
    }
    /**
     * Tasks queued in EventTracker and ReportManager are run first. app_background then carries
     * the last filtered event name plus its properties. Because putAll runs after last_event is
     * stored, a "last_event" key inside the last properties overwrites the name.
     */
    public static void onAppEnterBackground(Context appContext) {
        log("统计SDK进入后台");
        EventTracker.instance().exeTaskNow();
        ReportManager.instance().exeTaskNow();
        HashMap<String, Object> prop = new HashMap<String, Object>();
        String lastEvent = StatisticFilter.getInstance().getLatestEvent();
        HashMap<String, Object> lastProperties = StatisticFilter.getInstance().getLatestProperties();
        if (lastEvent != null) {
            prop.put("last_event", lastEvent);
            if (lastProperties != null) {
                prop.putAll(lastProperties);
            }
        }
        onNewEvent("app_background", prop, 0);
        onEvent(appContext, "app", "app_background");
        // Stores the time this method ran so that onAppEnterForeground can compute
        // background_duration from it.
        EventTimer.getInstance().setTrackTime("app_background", System.currentTimeMillis());
        BuglyReporter.reportActiveEvent("app_background_apm",null);
    }

    /**
     * The retention report here happens only when the ads constant
     * onAppEnterForegroundReportDayStart is true; its default is false.
     */
    public static void onAppEnterForeground(Context appContext) {
        log("统计SDK进入前台");
        boolean onAppEnterForegroundReportDayStart =
                ConstantReflector.getAdsContantValueBool("onAppEnterForegroundReportDayStart", false);
        if (onAppEnterForegroundReportDayStart) {
            onEventNextDayStart(UserAppHelper.curApp());
        }
        // When EventTimer gives null, app_foreground is sent without background_duration rather
        // than with a null value.
        Long backgroundDuration = EventTimer.getInstance().getNowTimeDiffFromEvent("app_background");
        HashMap<String, Object> prop = new HashMap<>();
        if (backgroundDuration != null) {
            prop.put("background_duration", backgroundDuration);
            onNewEvent("app_foreground", prop, 0);
        } else {
            onNewEvent("app_foreground", 0);
        }
        onEvent(appContext, "app", "app_foreground");
        BuglyReporter.reportActiveEvent("app_foreground_apm",null);
    }

    public static void onBuyItem(String item, int number, double price) {
        log("统计SDK-购买道具:" + item + ", number:" + number + ", price"+price);
    }

    public static void onEvent(Context appContext, String eventId) {
        log("统计SDK-事件统计：" + eventId);
        EventTracker.onEvent(eventId);
    }

    public static void onEventDuration(Context pAppContext, String pEventId, int pDuration) {
        log("统计SDK-时长统计：" + pEventId + ",ms:" + pDuration);
        EventTracker.onEventDuration(pEventId, pDuration);
    }

    /**
     * A single retention call is passed to three reporters in turn.
     */
    public static void onEventNextDayStart(Context appContext) {
        log("统计SDK-上报留存");
        ComStatisticHelper.onEventNextDayStart(appContext);
        AppsFlyerHelper.onEventNextDayStart(appContext);
        SecondaryEventSender.getInstance().onEventNextDayStart(appContext);
    }

    public static void onEventOnLineTime(Long liveTims, int DTIME) {
        log("统计SDK-获取App使用时长："+ liveTims);
        AppsFlyerHelper.onEventOnLineTime(liveTims, DTIME);
    }

    /**
     * AppsFlyer receives the level directly. The app_run_level event is sent with setAttribute
     * true but platforms {1, 4}, so it reaches AdsConstantHelper and Firebase but does not go to
     * AppsFlyer a second time through onNewEvent.
     */
    public static void onEventOnLineTimeNum(int level) {
        log("统计SDK-App使用时长等级:" + level);
        ComStatisticHelper.onEventOnLineTimeNum(level);
        AppsFlyerHelper.onEventOnLineTimeNum(level);
        SecondaryEventSender.getInstance().onEventOnLineTimeNum(level);
        HashMap<String, Object> prop = new HashMap<String, Object>();
        prop.put("level", level);
        StatisticHelper.onNewEvent("app_run_level", prop, true, 1, 4);
    }

    /**
     * Order events go only to ReportManager, with the label passed unchanged.
     */
    public static void onEventOrder(String pEventId, String pLabel) {
        log("统计SDK-顺序事件：" + pEventId + ",label:" + pLabel);
        ReportManager.onEvent(pEventId, pLabel);
    }

    public static void onEventRevenue(Float amount, String contentType, String contentId,
                               String currency)  {
        log("统计SDK-上报购买信息：" + amount + ",contentType:" + contentType + ",contentId:" + contentId + ",currency:" + currency);
        AppsFlyerHelper.onEventRevenue(amount, contentType, contentId, currency);
    }

    /**
     * mapValue must be non-null, because its toString() is built into the log message.
     */
    public static void onEventValue(Context context, String eventId, HashMap<String, String> mapValue, int pNum) {
        log("统计SDK-计算型数值统计："+ eventId+",pamas:"+mapValue.toString()+",ms:"+pNum);
    }

    public static void onLevelFail(String level) {
        log("统计SDK-游戏等级失败");
    }

    public static void onLevelFinish(String level) {
        log("统计SDK-游戏等级完成");
    }

    public static void onLevelStart(String level) {
        log("统计SDK-游戏等级开始");
    }

    /**
     * propertiesJson must be a JSON object string. Any parse failure, including null, is caught and the event
     * is dropped. Values keep their org.json types.
     */
    public static void onNewEvent(String eventId, String propertiesJson, int... platforms) {
        try {
            Gson gson = new Gson();
            HashMap<String, Object> map = new HashMap<String, Object>();
            // A null or non-object string throws here and is caught below, so nothing is reported.
            JSONObject jsonObject  = new JSONObject(propertiesJson);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                // Values keep their org.json types, so nested objects arrive as JSONObject and
                // nulls as JSONObject.NULL.
                map.put(key,jsonObject.get(key));
            }
            onNewEvent(eventId, map, platforms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The properties map starts empty and non-null, so filtering still runs and setAttribute
     * resolves to false.
     */
    public static void onNewEvent(String eventId, int... platforms) {
        onNewEvent(eventId, new HashMap<String, Object>(), platforms);
    }

    public static void onPageEnd(String pageName) {
        log("统计SDK-页面结束");
    }

    public static void onPageStart(String pageName) {
        log("统计SDK-页面开始");
    }

    public static void onPause(Activity activity) {
        log("统计SDK-onPause");
    }

    public static void onResume(Activity activity) {
        log("统计SDK-onResume");
    }

    public static void setDebugMode(boolean debug) {
        log("设置Debug模式:" + debug);
    }

    public static void onEvent(Context context, String pEventId, String pLabel) {
        log("统计SDK-事件统计：" + pEventId + ",label:" + pLabel);
        EventTracker.onEvent(pEventId,pLabel);
    }

    public static void onEventDuration(Context pAppContext, String pEventId,
                                       String pLabel, int pNum, int pDuration) {
        log("统计SDK-时长统计：" + pEventId + ",label:" + pLabel + ",ms:" + pDuration);
        EventTracker.onEventDuration(pEventId, pLabel, pNum, pDuration);
    }

    /**
     * Goes straight to AdsConstantHelper as Gson JSON, without the StatisticFilter or
     * AdEventFilter checks. pProperties must be non-null because of the log line.
     */
    public static void onEvent(Context context, String eventId, HashMap<String, Object> pProperties) {
        log("统计SDK-事件统计：" + eventId + ",param:" + pProperties.toString());
        AdsConstantHelper.onEvent(eventId, new Gson().toJson(pProperties));
    }

    public static void onEvent(Context context, String eventId, int pNum) {
        log("统计SDK-事件统计：" + eventId + ",n:" + pNum);
        EventTracker.onEvent(eventId,pNum);
    }

    public static void onEvent(Context context, String eventId, String pLabel, int pNum) {
        log("统计SDK-事件统计：" + eventId + ",label:" + pLabel + ",n:" + pNum);
        EventTracker.onEvent(eventId,pLabel,pNum);
    }

    public static void onNewEvent(String eventId, Map<String, Object> properties, int... platforms) {
        // A copy is made so that removing "att" later does not change the caller's Map; null stays
        // null and takes the fallback path.
        onNewEvent(eventId, properties == null ? null : new HashMap<String, Object>(properties), platforms);
    }

    /**
     * Unlike the Map overload, a HashMap argument is used as is, so the "att" key is removed from
     * the caller's own map.
     */
    public static void onNewEvent(String eventId, HashMap<String, Object> properties, int... platforms) {
        //属性 att 决定是否上报归因平台，默认 false 不上报，true 时上报 3 AppsFlyer、4 Firebase
        boolean setAttribute = false;
        if (properties != null && properties.containsKey("att")) {
            // Converted by ConvertUtils.ObjectToBooleanDef with false as the default, so a value
            // that does not convert leaves attribution off.
            setAttribute = ConvertUtils.ObjectToBooleanDef(properties.get("att"), false);
            properties.remove("att");
        }
        onNewEvent(eventId, properties, setAttribute, platforms);
    }
    /**
     * Null until the first platform-1 event; it is then filled once from online config and never
     * reloaded.
     */
    private static ArrayList<String> flushEventNames;

    /**
     * A missing or null value raises JSONException so that callers' catch blocks skip only their
     * hook. A Gson primitive is unwrapped, so JsonPrimitive "abc" yields abc rather than the
     * quoted "\"abc\"" that toString would give.
     */
    private static String propertyString(HashMap<String, Object> properties, String key) throws JSONException {
        Object value = properties.get(key);
        if (value == null) {
            throw new JSONException("No value for " + key);
        }
        if (value instanceof JsonElement && ((JsonElement) value).isJsonPrimitive()) {
            return ((JsonElement) value).getAsString();
        }
        return String.valueOf(value);
    }
    /**
     * Null properties are redirected to the varargs overload. That overload builds an empty map
     * and comes back here with setAttribute false, so a true value passed with null properties is
     * dropped.
     */
    public static void onNewEvent(String eventId, HashMap<String, Object> paramProperties, boolean setAttribute, int... platforms) {
        if(paramProperties == null) {
            log("统计SDK-新统计参数为空，执行onNewEvent(eventId, platforms)函数");
            onNewEvent(eventId, platforms);
            return;
        }

        // The two filters have opposite senses: StatisticFilter returns false to block and
        // AdEventFilter returns true to block. Blocked events still notify AdsManagerHelper.
        if(!StatisticFilter.getInstance().onNewEventFilter(eventId, paramProperties, platforms)) {
            log("统计SDK-新统计：" + eventId + " [SET FILTER], properties:" + paramProperties.toString());
            AdsManagerHelper.getInstance().onNewEvent(eventId);
            return;
        }
        if (AdEventFilter.onNewEventFilter(eventId, paramProperties)) {
            log("统计SDK-新统计：AdShowEvent ：" + eventId + " [SET FILTER], properties:" + paramProperties.toString());
            AdsManagerHelper.getInstance().onNewEvent(eventId);
            return;
        }
        AdsManagerHelper.getInstance().onNewEvent(eventId);
        // Every step after this uses the converted name, including the platform sends and the
        // flush list lookup.
        String event = AdEventFilter.convertEvent(eventId,paramProperties);
        // app_launch is logged through noRemoveLogD; all other events use the ordinary debug log.
        if (TextUtils.equals("app_launch", event)) {
            logAlways("统计SDK-新统计：" + event + ", properties:" + paramProperties.toString() + ". isAttribute:" + setAttribute);
        } else {
            log("统计SDK-新统计：" + event + ", properties:" + paramProperties.toString() + ". isAttribute:" + setAttribute);
        }
        if ("start".equals(event)) {
            try {
                // The value is read straight from the map. A missing key throws JSONException,
                // which is caught, so only the hook is skipped and reporting goes on.
                String game_name = propertyString(paramProperties, "game_name");
                LogUtils.LogD("COM-StatisticHelper", "COMEnterGameManagerImp---onEnterGame---gameName:"+game_name);
                AdsManagerHelper.getInstance().onEnterGame(game_name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if ("game_start".equals(event) || "game_continue".equals(event)) {
            try {
                String mode_level = propertyString(paramProperties, "mode_level");
                LogUtils.LogD("COM-StatisticHelper", "COMEnterGameManagerImp---onEnterLevel---level:"+mode_level);
                AdsManagerHelper.getInstance().modeLevel(event, mode_level);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String eventName = event;
        // Platforms 3 and 4 require both setAttribute and a matching platform list; for example,
        // att true with platforms {1} reaches neither.
        if (setAttribute) {
            if (containsPlatform(3,platforms)) {
                AppsFlyerHelper.onEvent(event, paramProperties);
            }

            if (containsPlatform(4,platforms)) {
                FirebaseHelper.onEventMap(event, paramProperties);
            }
        }
        if (containsPlatform(1,platforms)) {
            AdsConstantHelper.onEvent(eventName, new Gson().toJson(paramProperties));
            if(flushEventNames == null) {
                flushEventNames = new ArrayList<String>();

                // The config value is read with "" as the default, so a missing key leaves the
                // list empty and nothing is flushed.
                String flushEvents = ConvertUtils.ObjectToStringDef(BaseActHelper.getOnlineConfigParams(StringDecryptor.decrypt(new byte[]{50,52,34,9,48,58,35,37,62,9,51,32,51,56,34,37},new byte[]{86})), "");
                Log.d("COM-StatisticHelper", "在线获取的FLUSH_EVENTS为：" + flushEvents);
                if (!TextUtils.isEmpty(flushEvents)) {

                    // Full-width commas are normalised before splitting, so "a，b, c" gives [a, b,
                    // c]; "a,,b" also adds an empty entry.
                    flushEvents = flushEvents.replace("，", ",");
                    String[] needFlushEvents = flushEvents.split(",");
                    for (String event1: needFlushEvents) {
                        flushEventNames.add(event1.trim());
                    }
                }
                Log.d("COM-StatisticHelper", "FLUSH_EVENTS为：" + flushEventNames.toString());
            }
            // Matching is exact on the converted event name and happens only after the event has
            // been handed to AdsConstantHelper.
            if (flushEventNames.contains(eventName)) {
                AdsConstantHelper.flushEvents();;
            }
        }
    }
}
