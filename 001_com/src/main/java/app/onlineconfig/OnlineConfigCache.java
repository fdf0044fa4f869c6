/*
 * Keeps the online configuration parameters and A/B experiment values in memory, backed by encoded
 * strings stored under the "onlineSp2" preference tag, along with an estimate of the server clock
 * and the server time zone. The getters load lazily: while configParams is null, the first call to
 * getConfigParams or getAllOnlineConfigParams reads the stored "onlineJson2" and "onlineJsonAb"
 * text and parses it through applyOnlineConfig. New configuration arrives through
 * saveNewDataToCache or getOldAndSaveToCache, which stamp the app version into the JSON, persist
 * both parts and then reparse them. applyOnlineConfig also merges the OSS file contents into the
 * parameters through OssConfigLoader.loadOssMap. Server time is stored as a server timestamp
 * together with the elapsedRealtime reading taken when it was set, so the current server time is
 * extrapolated from the time elapsed since then.
 */
package app.onlineconfig;

import app.feature.helpers.ConfigEventFilter;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.common.common.utils.AppVersionUtils;
import com.common.common.utils.SharedPreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static app.onlineconfig.ConfigUtils.decodeData;
import static app.onlineconfig.ConfigUtils.encodeData;
import static app.onlineconfig.ConfigUtils.print;

class OnlineConfigCache {
    /**
     * Preference keys for the server timestamp, the elapsed-realtime base and the time zone; they
     * go through the context-based preference calls, not the "onlineSp2" tagged store that holds
     * the config JSON.
     */
    private static final String localServerTimeKey = crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String elapsedTimeKey = crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private static final String serverTzKey = crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    /**
     * Keeps the AB keys in parse order, which ConcurrentHashMap does not keep; removeEvent
     * rebuilds the saved AB JSON from this list.
     */
    private List<String> abKeyList = new ArrayList<>(4);
    /**
     * Null until parseAbConfig first parses a non-empty object.
     */
    private ConcurrentHashMap<String, String> abConfigMap;
    /**
     * Null means not loaded yet, and the getters use that to trigger the lazy load from
     * preferences.
     */
    private ConcurrentHashMap<String, String> configParams;
    /**
     * Boxed so that null means "not yet read from preferences", while 0 means unsynced or reset.
     */
    private Long dynamicTimeBase;
    private Long localServerTime;
    private String onlineParamHash;
    /**
     * 当前启动，是否已经加载过在线参数.
     */
    private volatile boolean loadedAtLaunch = false;
    private String serverTZ;

    /**
     * 处理新的AB配置<br>
     * {@link #applyOnlineConfig} 中调用
     *
     * @param strData AB配置
     */
    private void parseAbConfig(String strData) {
        // Only a fully successful parse returns early; empty input, a parse error, or a value that
        // cannot be read as a string all fall through to the clearing below, so no stale AB values
        // survive bad input.
        try {
            if (!TextUtils.isEmpty(strData)) {
                JsonParser jsonParser = new JsonParser();
                JsonObject json = jsonParser.parse(strData).getAsJsonObject();
                if (null != json) {
                    // A fresh map instance, so a map obtained earlier from getAbValueMap keeps the
                    // old contents.
                    abConfigMap = new ConcurrentHashMap<>(4);
                    abKeyList.clear();
                    for (String key : json.keySet()) {
                        abKeyList.add(key);
                        abConfigMap.put(key, json.get(key).getAsString());
                    }
                    print(abConfigMap.toString());
                    return;
                }
            }
        } catch (Exception e) {
            print("解析AB配置出现异常");
        }
        //首先清除映射
        if (null != abConfigMap) {
            abConfigMap.clear();
        }
        if (abKeyList != null) {
            abKeyList.clear();
        }
    }

    /**
     * 在线参数内容保存到 SharedPreferences中缓存.
     *
     * @param key   KEY
     * @param value 值
     */
    private void saveToSharedPrefs(String key, String value) {
        String strData = encodeData(value);
        SharedPreferencesUtil.getInstance().setStringWithTag("onlineSp2", key, strData);
    }

    /**
     * 解析在线参数以及AB配置，并加载OSS配置.
     *
     * @param onlineParams 新的在线配置参数信息
     * @param abParams     AB配置
     */
    private void applyOnlineConfig(String onlineParams, String abParams) {
        //初始化
        if (null == configParams) {
            // Created before any parsing, so configParams is non-null after this call even when
            // both inputs are empty.
            configParams = new ConcurrentHashMap<>();
        }
        // Empty text or "{}" leaves the current parameters untouched instead of clearing them.
        if (!TextUtils.isEmpty(onlineParams) && !"{}".equals(onlineParams)) {
            try {
                JsonParser jsonParser = new JsonParser();
                // The cast throws if the text is not a JSON object; the catch below then empties
                // the parameters.
                JsonObject json = (JsonObject) jsonParser.parse(onlineParams);
                // Cleared only once the parse has succeeded.
                configParams.clear();
                for (String key : json.keySet()) {
                    // Primitives are stored by their string value and objects or arrays as JSON
                    // text, so {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}".
                    String v = "";
                    JsonElement element = json.get(key);
                    if (element != null && element.isJsonPrimitive()) {
                        v = element.getAsString();
                    } else if (element != null) {
                        v = element.toString();
                    }
                    if (v != null && key != null) {
                        configParams.put(key, v);
                    }
                }
                // Passes the raw element to the event filter, which is null when the key is
                // absent.
                ConfigEventFilter.getInstance().parseEventFilter(json.get("nds_event_filter"));
            } catch (Exception e) {
                // Any failure leaves the parameters empty rather than half-filled.
                configParams.clear();
            }
        }
        // The AB parse and the OSS merge that follows run whether or not the online params parsed.
        // OSS entries are put in after the JSON keys, so an OSS key replaces a JSON key of the
        // same name.
        parseAbConfig(abParams);
        //加载OSS配置文件
        OssConfigLoader.loadOssMap(configParams);
    }

    /**
     * 获取动态本地时间戳
     *
     * @return 动态本地时间戳
     */
    private long getDynamicTimeBase() {
        // Read once from preferences; the value is 0 when nothing was ever stored.
        if (dynamicTimeBase == null) {
            dynamicTimeBase = SharedPreferencesUtil.getInstance().getLong(UserAppHelper.curApp(), elapsedTimeKey, 0L);
        }
        return dynamicTimeBase;
    }

    /**
     * 拿到缓存内容.
     *
     * @param key 缓存KEY，SharedPreferences中缓存键值
     * @return 内容
     */
    private static String readFromSharedPrefs(String key) {
        String strData = SharedPreferencesUtil.getInstance().getStringWithTag("onlineSp2", key, "");
        //解密
        return decodeData(strData);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<String> getAbKeyList() {
        return abKeyList;
    }

    /**
     * 拿AB配置.
     *
     * @return AB配置
     */
    public Map<String, String> getAbValueMap() {
        // Returns the live map, which may be null before the first AB parse.
        return abConfigMap;
    }

    public HashMap<String, String> getAllOnlineConfigParams() {
        // Lazy load on first use; a copy is returned, so changes made by the caller never reach
        // the cache.
        if (null == configParams) {
            //传入Json字符串，缓存下来并解析
            applyOnlineConfig(readFromSharedPrefs("onlineJson2"), readFromSharedPrefs("onlineJsonAb"));
        }
        return new HashMap<>(configParams);
    }

    public String getConfigParams(final String key) {
        String result = "";
        try {
            // Same lazy load as above. A missing key, or any exception, yields "" rather than
            // null.
            if (null == configParams) {
                //传入Json字符串，缓存下来并解析
                applyOnlineConfig(readFromSharedPrefs("onlineJson2"), readFromSharedPrefs("onlineJsonAb"));
            }
            if (configParams.containsKey(key)) {
                result = configParams.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 拿到动态服务器时间戳
     *
     * @return 动态服务器时间戳
     */
    public long getDynamicServerTime() {
        long serverTimeStamp = 0;
        long localServerTimeStamp = getLocalServerTime();
        // An unsynced clock returns 0 before the time base is even read.
        if (localServerTimeStamp == 0) { // 尚未同步
            return 0;
        }
        // Server time is the stored server timestamp plus the elapsed time since the base was
        // taken. For example, server 1,000,000 set at elapsed 5,000, with elapsed now 8,000, gives
        // 1,003,000.
        long dynamicTimeStamp = SystemClock.elapsedRealtime();
        long timeBase = getDynamicTimeBase();
        // A base of 0 means it was never set, and a base later than now is impossible for the
        // current boot's elapsedRealtime. Either case resets both values, so later calls return 0
        // until setDynamicTime is called.
        if (timeBase != 0 && timeBase <= dynamicTimeStamp) {
            serverTimeStamp = localServerTimeStamp + dynamicTimeStamp - timeBase;
        } else { // 时间基准无效, 重置
            resetDynamicTime();
        }
        return serverTimeStamp;
    }

    /**
     * 拿到服务器时区.
     *
     * @return 时区
     */
    public String getServerTimeZone() {
        // Read once from preferences; a stored empty string is reported as null.
        if (serverTZ == null) {
            serverTZ = SharedPreferencesUtil.getInstance().getString(UserAppHelper.curApp(), serverTzKey, "");
        }
        if (TextUtils.isEmpty(serverTZ)) {
            return null;
        }
        return serverTZ;
    }

    /**
     * 获取是否已经请求了在线参数.
     *
     * @return true or false
     */
    public boolean getHasLoadedOnlineConfigAtLaunch() {
        return loadedAtLaunch;
    }

    /**
     * 拿到本地服务器时间戳.
     *
     * @return 本地服务器时间戳
     */
    public long getLocalServerTime() {
        // Lazily read and cached; 0 means no sync is stored.
        if (localServerTime == null) {
            localServerTime = SharedPreferencesUtil.getInstance().getLong(UserAppHelper.curApp(), localServerTimeKey, 0L);
        }
        return localServerTime;
    }

    /**
     * 读取上一次在线参数缓存，更新版本号后保存到 SharedPreferences中并解析生效.
     *
     * @param context  context
     * @param abConfig AB配置信息
     */
    public void getOldAndSaveToCache(final Context context, JsonObject abConfig) {
        //读取上一次缓存的在线参数
        String oldData = readFromSharedPrefs("onlineJson2");
        // If the stored text does not parse to a JSON object, the cast throws and nothing is saved
        // or applied, including the AB config.
        try {
            JsonParser jsonParser = new JsonParser();
            JsonObject json = (JsonObject) jsonParser.parse(oldData);
            json.addProperty("_cur_req_ver", AppVersionUtils.getInstance().getVersionName(context));
            String jsonStr = json.toString();
            //保存AB配置
            saveAbData(abConfig);
            saveToSharedPrefs("onlineJson2", jsonStr);
            //传入Json字符串，缓存下来， 在线参数以及AB配置
            applyOnlineConfig(jsonStr, (null == abConfig ? "" : abConfig.toString()));
            print("请求缓存生效中，缓存参数配置 = " + jsonStr);
        } catch (Exception e) {
            print("请求缓存生效中，本地配置合并版本号失败, exception:" + e.getMessage());
        }
    }

    /**
     * 拿到请求Hash
     *
     * @return 请求Hash
     */
    public String getOnlineParamHashCode() {
        return onlineParamHash;
    }

    /**
     * 返回某个实验的重试次数
     *
     * @return 该实验的重试次数
     */
    public int getRetryCount(String eventName) {
        // Retry counts share the AB map under "<event>_RETRY_COUNT", so "exp1" reads
        // "exp1_RETRY_COUNT". A non-numeric value throws NumberFormatException.
        String retryKey = eventName + "_RETRY_COUNT";
        String count = abConfigMap.get(retryKey);
        if (count != null) {
            return Integer.parseInt(count);
        }
        return 0;
    }

    /**
     * 设置当前请求缓存Hash.
     */
    public void loadStorageRequestHash() {
        // The hash is stored raw, unlike the encoded config JSON; an empty stored value leaves the
        // current hash unchanged.
        String hashValue = SharedPreferencesUtil.getInstance().getStringWithTag("onlineSp2", "REQUEST_HASH_KEY", "");
        if (!TextUtils.isEmpty(hashValue)) {
            onlineParamHash = hashValue;
            print("getCachedRequestHash hashValue:" + hashValue);
        }
    }

    /**
     * 标识在线参数已经拿到.
     */
    public void notifyLoadedOnlineConfigAtLaunch() {
        // No method in this class sets the flag back to false; it is volatile so other threads see
        // the change.
        loadedAtLaunch = true;
        print("通知在线参数已经拿到, 结果:" + loadedAtLaunch);
    }

    /**
     * 设置某个实验的重试次数.
     */
    public void setRetryCount(String eventName, String retryCount) {
        String retryKey = eventName + "_RETRY_COUNT";
        // Held only in memory: the key is not added to abKeyList, so removeEvent does not persist
        // it.
        abConfigMap.put(retryKey, retryCount);
    }

    /**
     * 移除事件.
     *
     * @param eventName         事件名
     * @param updateConfigCache 是否需要更新缓存
     */
    public void removeEvent(String eventName, boolean updateConfigCache) {
        // Removes the experiment, its key and its retry count.
        abConfigMap.remove(eventName);
        abKeyList.remove(eventName);
        abConfigMap.remove(eventName + "_RETRY_COUNT");
        // Persisting rebuilds the AB JSON from the remaining keys in list order, so retry counts
        // added through setRetryCount are not written.
        if (updateConfigCache) {
            JsonObject abJson = new JsonObject();
            for (String key : abKeyList) {
                abJson.addProperty(key, abConfigMap.get(key));
            }
            saveToSharedPrefs("onlineJsonAb", abJson.toString());
        }
    }

    /**
     * 重置动态时间戳.
     */
    public void resetDynamicTime() {
        // Clears both the memory values and the stored values, so getDynamicServerTime returns 0
        // until the next setDynamicTime.
        dynamicTimeBase = localServerTime = 0L;
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), localServerTimeKey, 0L);
        SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), elapsedTimeKey, 0L);
    }

    /**
     * 保存AB实验数据
     */
    public void saveAbData(JsonObject abJson) {
        // Null is saved as an empty value instead of keeping the previous AB data.
        if (null != abJson) {
            print(abJson + "");
            saveToSharedPrefs("onlineJsonAb", abJson.toString());
        } else {
            saveToSharedPrefs("onlineJsonAb", "");
        }
    }

    /**
     * 缓存在线参数hash.
     */
    public void saveHashKey(String hash) {
        //保存请求Hash
        onlineParamHash = hash;
        // Stored unencoded, in the same tagged store that loadStorageRequestHash reads.
        SharedPreferencesUtil.getInstance().setStringWithTag("onlineSp2", "REQUEST_HASH_KEY", hash);
    }

    /**
     * 直接保存新下发的内容.
     *
     * @param context  context
     * @param newData  新的在线参数配置
     * @param abConfig AB实验配置
     */
    public void saveNewDataToCache(final Context context, JsonObject newData, JsonObject abConfig) {
        // Changes the caller's newData object. Unlike getOldAndSaveToCache there is no catch here,
        // so exceptions reach the caller.
        newData.addProperty("_cur_req_ver", AppVersionUtils.getInstance().getVersionName(context));
        String jsonStr = newData.toString();
        //保存AB配置
        saveAbData(abConfig);
        saveToSharedPrefs("onlineJson2", jsonStr);
        //传入Json字符串，缓存下来， 在线参数以及AB配置
        applyOnlineConfig(jsonStr, (null == abConfig ? "" : abConfig.toString()));
        print("请求缓存不生效，保存下发的参数配置");
    }

    /**
     * 设置新的服务器时间戳.
     *
     * @param element 新Json元素
     */
    public void setDynamicTime(JsonElement element) {
        if (element != null) {
            // getAsLong throws on a non-numeric element. The base is taken at the same moment, so
            // the extrapolated offset starts at zero.
            localServerTime = element.getAsLong();
            dynamicTimeBase = SystemClock.elapsedRealtime();
            SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), localServerTimeKey, localServerTime);
            SharedPreferencesUtil.getInstance().setLong(UserAppHelper.curApp(), elapsedTimeKey, dynamicTimeBase);
        }
    }

    /**
     * 设置服务器时区.
     *
     * @param jsonElement 在线参数解析得到的 Json Element
     */
    public void setServerTZ(JsonElement jsonElement) {
        if (jsonElement != null) {
            // An empty string is stored as it is, and getServerTimeZone then returns null for it.
            String tz = jsonElement.getAsString();
            if (tz != null) {
                serverTZ = tz;
                SharedPreferencesUtil.getInstance().setString(UserAppHelper.curApp(), serverTzKey, tz);
            }
        }
    }
}
