/*
 * Keeps a process-wide key/value map of parameters and a launch message string, and can save the
 * map to private SharedPreferences. saveGParamMap writes text-like values as strings and
 * restoreGParamMap merges them back, so restored values are always Strings. setGlobeIntent(Intent)
 * takes the message either from the msg query parameter of a comopen URI or from the OpenAppInfo
 * extra.
 */
package com.common.common.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.common.common.UserAppHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class GlobalParams {
    
    private static GlobalParams instance;
    
    public static GlobalParams getInstance() {
        if(instance == null) instance = new GlobalParams();
        return instance;
    }
    
    private static String prefsName = "GPARAM_DATA";
    
    private Map<String, Object> gParamMap = new HashMap<String, Object>();
    private String globeIntent = "";
    
    private GlobalParams() {
        
    }
    
    /**
     * Clears only the saved copy and leaves the in-memory map untouched; initGlobalParams is the
     * method that clears the map.
     */
    public void clearSaveGParamMap(Context context) {
        SharedPreferences pre = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        pre.edit().clear().apply();
    }
    
    /**
     * Returns the live map, so any edit a caller makes changes the shared state.
     */
    public Map<String, Object> getGParamMap() {
        return gParamMap;
    }
    
    public Object getGParamObject(String key){
        return gParamMap.get(key);
    }
    
    public String getGParamValue(String key) {
        return ValueUtils.ObjectToString(gParamMap.get(key));
    }
    
    public String getGlobeIntent() {
        return globeIntent;
    }
    
    
    public Map<String, Object> getUrlParams(String scheme) {
        // If there is no "?", indexOf returns -1 and the whole string is parsed as the query.
        int index = scheme.indexOf("?");
        String param = scheme.substring(index + 1, scheme.length());// comopen://host.example/start?mid=232 ==> mid=232
        UserAppHelper.LogD("scheme param:" + param);
        Map<String, Object> map = new HashMap<String, Object>();
        String[] splits = param.split("&");



        // A piece without exactly one "=" is dropped, so "a=1&flag&b=2=3" yields only a→1. Values
        // are not URL-decoded.
        for (int i = 0; i < splits.length; i++) {
            String[] kvs = splits[i].split("=");
            if(kvs.length == 2)
            {
                map.put(kvs[0], kvs[1]);
            }
        }
        if(splits.length == 0){

            String[] kvs = param.split("=");
            if(kvs.length == 2)
            {
                map.put(kvs[0], kvs[1]);
            }

        }
        return map;
    }
    public void initGlobalParams() {
        gParamMap.clear();
    }

    public void removeGParam(String key) {

        gParamMap.remove(key);
    }
    
    
    public void restoreGParamMap(Context context) {
        SharedPreferences pre = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Map<String, Object> map = new HashMap<>();
        Map<String, ?> all = pre.getAll();
        Set<String> keySet = all.keySet();
        Iterator<String> iterator = keySet.iterator();
        
        while (iterator.hasNext()) {
            String key = iterator.next();
            // saveGParamMap writes every value with putString, so numbers come back as strings; 5
            // is restored as "5".
            String value = pre.getString(key, "");
            map.put(key, value);
        }
        // putAll merges the saved values: a saved key overwrites the same key in memory, and other
        // in-memory entries remain.
        gParamMap.putAll(map);
    }
    
    public void saveGParamMap(Context context) {
        SharedPreferences pre = context.getSharedPreferences(prefsName,Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = pre.edit();
        Set<String> keySet = gParamMap.keySet();
        Iterator<String> iterator = keySet.iterator();
        
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = gParamMap.get(key);
            // Only these types are saved, and any other object is skipped without notice. Keys
            // already in the file that are no longer in the map stay there, because the editor is
            // never cleared.
            if(value instanceof String || value instanceof Character || value instanceof StringBuffer || value instanceof Number) {
                String str = ValueUtils.ObjectToString(value);
                if(str == null) str = "";
                edit.putString(key, str);
            }
        }
        edit.apply();
    }
    
    public void setGParamValue(String key,Object obj) {
        gParamMap.put(key, obj);
    }
    
    public void setGlobeIntent(Intent intent) {
        // Resetting first means a message from an earlier intent never carries over to an intent
        // without one; a null intent leaves the message empty.
        globeIntent = "";
        if(intent == null) return;
        if("comopen".equals(intent.getScheme())) {
            try {
                // A null data string makes getUrlParams throw, and the catch leaves globeIntent
                // empty.
                Map<String, Object> urlParams = getUrlParams(intent.getDataString());
                if(urlParams.containsKey("msg")) {
                    setGlobeIntent(ValueUtils.ObjectToString(urlParams.get("msg")));
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            if(intent.hasExtra("OpenAppInfo")) {
                // getStringExtra returns null when the extra is not a String, so globeIntent can
                // become null here.
                setGlobeIntent(intent.getStringExtra("OpenAppInfo"));
            }
        }
    }
    
    public void setGlobeIntent(String globeIntent) {
        this.globeIntent = globeIntent;
    }
    
    
}
