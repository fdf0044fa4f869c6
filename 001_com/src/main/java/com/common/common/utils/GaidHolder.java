/*
 * Lazily created singleton that caches the advertising ID read from GaidProvider2 and passes
 * initialization through to it.
 */
package com.common.common.utils;

import android.text.TextUtils;

public class GaidHolder {
    private static volatile GaidHolder instance;
    private String gaid;

    private GaidHolder(){

    }

    /**
     * Double-checked locking on the class, made correct by the volatile field, ensures only one
     * instance is built.
     */
    public static GaidHolder getIntance(){
        if (instance == null){
            synchronized (GaidHolder.class){
                if (instance == null){
                    instance = new GaidHolder();
                }
            }
        }
        return instance;
    }

    public String getGAID(){
        // A null or empty cached value is fetched again on each call, so an earlier empty lookup
        // is retried later.
        if(TextUtils.isEmpty(gaid)){
            gaid = GaidProvider2.getGAID();
        }
        return gaid;
    }

    public void initGAID(){
        GaidProvider2.initGaid();
    }
}
