/*
 * Works out how the app was opened from a launch Intent and pulls a user-info token from the
 * Intent's data path. getOpenSource checks extras and scheme in a fixed priority order: Firebase
 * message, pending OneSignal flag, Umeng push, local push, widget scheme, https link, then any
 * other scheme. It returns an open_source/open_uri map for the first match, or null.
 * parseOpenAppUserInfo stores the last path segment in static state, which callers read with
 * getOpenAppUserInfo and reset with clearOpenAppUserInfo.
 */
package com.common.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class OpenSourceParser {
    /**
     * Public flag read by getOpenSource, which reports one OneSignal push while it is true and
     * then resets it to false.
     */
    public static boolean pendingOneSignal = false;

    //字段解析
    private static String openAppUserInfo = "";


    /**
     * True only when the extras carry CM_TYPE equal to LOCAL_PUSH. A missing key leaves cmType as
     * an empty string, so equals is never called on null.
     */
    private static boolean isLocalPush(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String cmType = "";
        if (bundle.keySet().contains("CM_TYPE")) {
            cmType = bundle.getString("CM_TYPE", "");
        }

        return cmType.equals("LOCAL_PUSH");
    }


    /**
     * Same CM_TYPE check as isLocalPush, but it matches UM_PUSH_REMOTE.
     */
    private static boolean isUmengPush(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        String cmType = "";
        if (bundle.keySet().contains("CM_TYPE")) {
            cmType = bundle.getString("CM_TYPE", "");
        }
        return cmType.equals("UM_PUSH_REMOTE");
    }
    private static boolean hasScheme(Intent intent){
        if(intent == null){
            return false;
        }
        return !TextUtils.isEmpty(intent.getScheme());
    }

    /**
     * Detected only by the presence of the google.message_id key, whatever its value.
     */
    private static boolean isFirebasePush(Bundle bundle) {
        if(bundle == null){
            return false;
        }
        return bundle.keySet().contains("google.message_id");
    }

    public static void clearOpenAppUserInfo() {
        openAppUserInfo = "";
    }

    private static boolean isWidgetOpen(Intent intent) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        if ("widget_open".equals(scheme)) {
            return true;
        }
        return false;
    }

    public static String getOpenAppUserInfo() {
        return openAppUserInfo;
    }

    public static Map<String, String> getOpenSource(Intent intent) {
        Map<String, String> params = new HashMap<>();
        if(intent!=null){
            if(isFirebasePush(intent.getExtras())){
                params.put("open_source", "push");
                params.put("open_uri","firebase_push");
                return params;
            } else if (OpenSourceParser.pendingOneSignal) {
                params.put("open_source", "push");
                params.put("open_uri","onesignal_push");
                OpenSourceParser.pendingOneSignal = false;
                return params;
            } else if(isUmengPush(intent.getExtras())){
                params.put("open_source", "push");
                params.put("open_uri","umeng_push");
                return params;
            } else if(isLocalPush(intent.getExtras())){
                params.put("open_source", "push");
                params.put("open_uri","local_push");
                return params;
            } else if(isWidgetOpen(intent)){
                params.put("open_source", "widget_open");
                // open_uri is left out when the Intent has a scheme but no data Uri.
                Uri uri = intent.getData();
                if(uri!=null){
                    params.put("open_uri",uri.toString());
                }
                return params;
            }else if(isHttpsLink(intent)){
                params.put("open_source", "deep_link");
                Uri uri = intent.getData();
                if(uri!=null){
                    params.put("open_uri",uri.toString());
                }
                return params;
            } else if(hasScheme(intent)){
                params.put("open_source", "other_protocal");
                Uri uri = intent.getData();
                if(uri!=null){
                    params.put("open_uri",uri.toString());
                }
                return params;
            }
        }
        return null;
    }

    private static boolean isHttpsLink(Intent intent) {
        if (intent == null) {
            return false;
        }
        String scheme = intent.getScheme();
        if ("https".equals(scheme)) {
            return true;
        }
        return false;
    }

    /**
     * 解析 Intent 中的数据并保存解析后的 openAppUserInfo 字段
     *
     * @param intent Intent 对象
     *
     */
    public static void parseOpenAppUserInfo(Intent intent) {

        // Any exception is logged and swallowed, and openAppUserInfo keeps its previous value.
        try {
            if (intent == null) {
                LogUtils.LogD("parseIntentData: Intent is null");
                return;
            }

            // 获取意图中的数据和动作
            Uri data = intent.getData();
            String action = intent.getAction();

            LogUtils.LogD("parseIntentData: Data exists, action: " + (action == null ? "null" : action));

            // 如果数据存在且路径字段不为空
            if (data != null && !TextUtils.isEmpty(data.getPath())) {
                String path = data.getPath();

                // 将路径以 "/" 分割并获取最后一个字段作为 openAppUserInfo
                String[] segments = path.split("/");
                // String.split drops trailing empty strings, so the path /a/b/ gives ["", "a",
                // "b"] and stores b. A path made only of slashes, such as /, gives length 0 and
                // takes the else branch.
                if (segments.length > 0) {
                    openAppUserInfo = segments[segments.length - 1];
                    LogUtils.LogD("parseIntentData: openAppUserInfo=" + openAppUserInfo);
                } else {
                    LogUtils.LogD("parseIntentData: Path does not contain any segments");
                }
            } else {
                LogUtils.LogD("parseIntentData: Path is empty or null");
            }
        } catch (Exception e) {
            LogUtils.LogD("parseIntentData: Exception occurred", e.getMessage());
        }
    }
}
