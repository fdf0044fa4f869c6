/*
 * Downloads the configuration files listed by the online config from a fixed base URL. Each file
 * is stored encoded in the app files directory under the MD5 of its URL, and a mapper file,
 * "RCFOSSConfigMapper", records which file belongs to which config key. loadOssMap, called
 * statically from OnlineConfigCache.applyOnlineConfig, reads that mapper and puts each decoded
 * file content into the parameter map. downloadOssConfig retries the whole set up to five times,
 * reports each attempt through ConfigStateReporter, and deletes the mapper when the config lists
 * no OSS files.
 */
package app.onlineconfig;

import app.feature.helpers.ConfigEventFilter;

import android.content.Context;
import android.text.TextUtils;

import com.common.common.UserAppHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static app.onlineconfig.ConfigUtils.decodeData;
import static app.onlineconfig.ConfigUtils.deleteFile;
import static app.onlineconfig.ConfigUtils.encodeData;
import static app.onlineconfig.ConfigUtils.isFileExisted;
import static app.onlineconfig.ConfigUtils.print;
import static app.onlineconfig.ConfigUtils.readFile;
import static app.onlineconfig.ConfigUtils.writeContentToFile;

class OssConfigLoader {
    private static final String ossBaseUrl = crypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
    private final ConfigStateReporter listener;
    private final OnlineConfigRequester downloader;

    public OssConfigLoader(OnlineConfigRequester requester, ConfigStateReporter listener) {
        this.downloader = requester;
        this.listener = listener;
    }

    private boolean hasCachedFile(final Context context, final String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        // A zero-length file counts as not cached, so it is downloaded again.
        return ((file.exists()) && (file.length() > 0));
    }

    public static void loadOssMap(ConcurrentHashMap<String, String> hashMap) {
        // Each mapper key names a file whose decoded content becomes that key's value. An
        // exception midway stops the loop, but keys already added stay in the map.
        if (isFileExisted(UserAppHelper.curApp(), "RCFOSSConfigMapper")) {
            String content = readFile(UserAppHelper.curApp(), "RCFOSSConfigMapper");
            try {
                if (!TextUtils.isEmpty(content)) {
                    print("OSS配置文件内容 = " + content);
                }
                JsonParser jsonParser = new JsonParser();
                // Text that does not parse to a JSON object makes the cast throw, and the catch
                // below handles it.
                JsonObject jsonObject = (JsonObject) jsonParser.parse(content);
                for (String key : jsonObject.keySet()) {
                    String fileName = jsonObject.get(key).getAsString();
                    content = readFile(UserAppHelper.curApp(), fileName);
                    content = decodeData(content);
                    print("" + key + " value:" + content);
                    hashMap.put(key, content);
                    if ("nds_event_filter".equals(key)) {
                        // The filter content is wrapped as a string primitive, whereas
                        // applyOnlineConfig passes the original JSON element.
                        ConfigEventFilter.getInstance().parseEventFilter(new JsonPrimitive(content));
                    }
                }
            } catch (Exception e) {
                print("解析OSS配置文件出现异常");
            }
        }
    }

    private boolean downloadAndCache(final Context context, boolean encrypt, String secretKey, String url, String fileName) throws Exception {
        // An encrypted file with no key fails before any disk or network access.
        if (encrypt && TextUtils.isEmpty(secretKey)) {
            print("【OSS】文件加密 但密钥为空，失败");
            return false;
        }
        // Because the file name comes from the URL, a URL already stored on disk is reused without
        // being downloaded again.
        if (hasCachedFile(context, fileName)) {
            print("【OSS】文件已经下载过, fileName:" + fileName);
            return true;
        }
        String content = downloader.downloadFileContent(url);
        print("【OSS】下载文件内容 = " + url);
        if (!TextUtils.isEmpty(content)) {
            if (encrypt) {
                content = com.common.common.utils.Base64Util.decrypt(content, secretKey, "0000000000000000");
            }
        }
        // Null content returns false, which the caller turns into an exception and a retry.
        if (null != content) {
            content = encodeData(content);
            writeContentToFile(context, fileName, content);
            return true;
        } else {
            print("【OSS】下载文件内容出现异常");
            return false;
        }
    }

    /**
     * Returns false only when the config is malformed or all five attempts fail; with no OSS entry
     * it returns true.
     */
    boolean downloadOssConfig(final Context context, JsonObject configMap) {
        if (configMap.has("ossUrlParam")) {
            try {
                JsonArray paramArray = configMap.getAsJsonArray("ossUrlParam");
                //文件链接需要加密的信息
                JsonObject ossUrlEncryption = configMap.getAsJsonObject("ossUrlEncryption");
                //秘钥
                JsonElement element = configMap.get("remoteOssSecretKey");
                // When the key is absent, every file flagged as encrypted fails in
                // downloadAndCache.
                String secretKey = null == element ? null : element.getAsString();
                //要组合的参数
                Map<String, String> ossUrlParamMap = new HashMap<>();
                JsonObject paramMap = configMap.getAsJsonObject("paramValueMap");
                for (JsonElement values : paramArray) {
                    String key = values.getAsString();
                    // Names listed in ossUrlParam that are missing from paramValueMap are skipped
                    // silently.
                    if (paramMap.has(key)) {
                        ossUrlParamMap.put(key, paramMap.get(key).getAsString());
                    }
                }
                print("【OSS】ossUrlParamMap = " + ossUrlParamMap.toString());
                // Shared across attempts; a retry overwrites the same keys, and files already on
                // disk are reused, so a retry resumes at the file that failed.
                JsonObject root = new JsonObject();
                boolean downSuccess = false;
                String data = "";
                for (int i = 0; i < 5; i++) {
                    // Each attempt reports its own id, its 1-based attempt number and its duration
                    // in milliseconds.
                    String logOrderId = UUID.randomUUID().toString();
                    long startTimeStamp = System.currentTimeMillis();
                    try {
                        // 遍历拼接文件地址, 下载文件并将文件名存入 JSON
                        for (String key : ossUrlParamMap.keySet()) {
                            JsonElement encryptMode = (null == ossUrlEncryption ? null : ossUrlEncryption.get(key));
                            // A key missing from ossUrlEncryption means the file is plain.
                            boolean isEncryptMode = (null != encryptMode) && encryptMode.getAsBoolean();
                            String str = ossUrlParamMap.get(key);
                            String fileUrl = ossBaseUrl + str;
                            // The cache file is named by the MD5 of the full URL, so identical
                            // URLs share one file.
                            String fileName = com.common.common.utils.ConfigDecryptUtils.getMD5String(fileUrl);
                            try {
                                if (!downloadAndCache(
                                        context,
                                        isEncryptMode,
                                        secretKey,
                                        fileUrl,
                                        fileName
                                )) {
                                    print("" + fileUrl);
                                    throw new RuntimeException("文件下载失败");
                                }
                                root.add(key, new JsonPrimitive(fileName));
                            } finally {
                                // Runs even on failure, so the failure report names the URL that
                                // was being fetched.
                                data = fileUrl;
                            }
                        }
                        // Reached only after every key has downloaded, and the break then skips
                        // the remaining attempts.
                        downSuccess = true;
                        listener.notifyOssDownloadEvent(true, data, logOrderId, (i + 1),
                                (int) (System.currentTimeMillis() - startTimeStamp));
                        break;
                    } catch (Exception e) {
                        print("【OSS】下载文件内容出现异常" + data);
                        listener.notifyOssDownloadEvent(false, data, logOrderId, (i + 1),
                                (int) (System.currentTimeMillis() - startTimeStamp));
                    }
                }
                if (!downSuccess) {
                    print("");
                    throw new RuntimeException("文件下载失败");
                } else {
                    // 存本地
                    writeContentToFile(context, "RCFOSSConfigMapper", root.toString());
                    print("");
                }
            } catch (Exception e) {
                print("");
                return false;
            }
        } else {
            //在线参数没有OSS文件配置时，删除本地OSS映射文件
            if (isFileExisted(context, "RCFOSSConfigMapper")) {
                print("【OSS】OSS_LOCAL_FILE_NAME delete success:" + deleteFile(context, "RCFOSSConfigMapper"));
            }
            print("");
        }
        return true;
    }
}
