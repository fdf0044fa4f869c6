package com.jh.utils;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 最近的广告错误信息（按平台），随上报一起带上。
 */
public class ErrorMessageHolder {

    private static final ErrorMessageHolder instance = new ErrorMessageHolder();

    private final Map<String, String> errors = new LinkedHashMap<>();

    public static ErrorMessageHolder getInstance() {
        return instance;
    }

    public synchronized void putErrorMsg(String key, String msg) {
        errors.put(key, msg);
    }

    public synchronized String getErrorMsgJson() {
        return new JSONObject(errors).toString();
    }
}
