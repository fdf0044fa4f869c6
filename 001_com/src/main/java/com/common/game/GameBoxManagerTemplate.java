/*
 * getInstance loads com.common.third.manager.GameBoxManager by reflection and returns the result
 * of its static getInstance(), cast to this type. Any failure in the lookup, the call or the cast
 * prints the trace and yields a base instance instead. The base instance's initSDK and
 * launcherMiniGame only write a debug log and never call the listener.
 */
package com.common.game;

import android.app.Application;

import androidx.annotation.Keep;

import com.common.common.UserApp;

import java.lang.reflect.Method;

@Keep
public class GameBoxManagerTemplate {
    protected static final String TAG = "COM-GameBoxManager";
    public static GameBoxManagerTemplate getInstance() {
        try {
            Class<?> clazz = Class.forName("com.common.third.manager.GameBoxManager");
            Method method = clazz.getMethod("getInstance");
            Object instance = method.invoke(null);
            return (GameBoxManagerTemplate) instance;
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Each failed lookup builds a new object here rather than reusing a shared one.
        return new GameBoxManagerTemplate();
    }

    public void initSDK(Application application) {
        UserApp.LogD(TAG, "initSDK");
        return;
    }

    public void launcherMiniGame(String appId, MiniGameListener listener) {
        UserApp.LogD(TAG, "launcherMiniGame:" + appId);
        return;
    }
}
