/*
 * Parses the server's JSON reply to a config sync and decides whether to keep the cached config or
 * load a new one. parse first records the server timestamp and time zone, then acts only on code
 * "0000". If resultCache inside paramValueMap is "same", the old data is reused through the cache.
 * Otherwise configStore.downloadOssConfig must succeed before the hash and the new maps are saved.
 * Any exception during parsing is logged and reported as an unsuccessful result.
 */
package app.onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

public class ConfigResultParser {

    private final OnlineConfigCache cacheStore;
    private final OssConfigLoader configStore;

    public ConfigResultParser(OnlineConfigRequester onlineConfigRequester, OnlineConfigCache onlineConfigCache, ConfigStateReporter configStateReporter) {
        cacheStore = onlineConfigCache;
        configStore = new OssConfigLoader(onlineConfigRequester, configStateReporter);
    }

    /**
     * Stores resultHashCode only when it is present and non-empty, but the log line runs whenever
     * the key exists.
     */
    private void saveHashCode(JsonObject result) {
        if (result.has("resultHashCode")) {
            String resultHashCode = result.get("resultHashCode").getAsString();

            if (!TextUtils.isEmpty(resultHashCode)) {
                cacheStore.saveHashKey(resultHashCode);
            }
            ConfigUtils.print("保存下发的参数配置，hash = " + resultHashCode);
        }
    }

    /**
     * Returns true only when resultCache equals "same". A missing key gives false, which leads to
     * a fresh download.
     */
    private boolean isCacheHit(JsonObject result) {
        if (result.has("resultCache")) {
            String cache = result.get("resultCache").getAsString();
            return "same".equals(cache);
        }
        return false;
    }

    SyncResult parse(Context context, String body) {
        boolean success = false;
        boolean cacheHit = false;

        try {
            JsonParser parser = new JsonParser();
            JsonElement json = parser.parse(body);
            JsonObject result = json.getAsJsonObject();

            // The time fields are stored before the code is checked, so they are kept even for
            // replies with another code.
            cacheStore.setDynamicTime(result.get("unixTimeStamp"));
            cacheStore.setServerTZ(result.get("zoneTime"));

            JsonElement codeElement = result.get("code");

            // A non-primitive code, or any code other than "0000", leaves success false and ends
            // in SyncResult(false, false).
            if (codeElement.isJsonPrimitive()) {
                JsonPrimitive primitive = codeElement.getAsJsonPrimitive();
                String code = primitive.getAsString();
                ConfigUtils.print("解析json 返回 code:" + code);
                if ("0000".equals(code)) {

                    JsonElement tmpAbValueMap = result.get("abValueMap");

                    JsonObject abValueMap = null;
                    if (tmpAbValueMap != null) {
                        abValueMap = tmpAbValueMap.getAsJsonObject();
                    }

                    // If paramValueMap is not a JSON object, the cast throws. If it is absent,
                    // isCacheHit throws. Either exception is caught below as a parse failure.
                    JsonObject paramValueMap = (JsonObject) result.get("paramValueMap");
                    boolean isCacheHit = isCacheHit(paramValueMap);
                    cacheHit = isCacheHit;

                    if (isCacheHit) {
                        cacheStore.getOldAndSaveToCache(context, abValueMap);
                    } else {
                        // The hash and the new maps are saved only after the download succeeds, so
                        // a failed download leaves both unchanged in the cache.
                        boolean downloadResult = configStore.downloadOssConfig(context, result);

                        if (downloadResult) {
                            saveHashCode(result);
                            cacheStore.saveNewDataToCache(context, paramValueMap, abValueMap);
                        } else {
                            ConfigUtils.print("请求OSS过程出现异常，本次请求不生效。");
                            return new SyncResult(false, false);
                        }
                    }

                    success = true;
                }
            }

        } catch (Exception e) {
            ConfigUtils.print("同步程序异常，返回数据解析异常:" + e);
        }
        // Example: code "0000" with resultCache "same" yields SyncResult(true, true), a successful
        // download yields (true, false), and code "0001" yields (false, false).
        return new SyncResult(success, cacheHit);
    }
}
