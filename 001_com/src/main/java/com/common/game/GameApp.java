/*
 * Application subclass for game builds that prepares the analytics provider before the base
 * context is attached. It sets the inherited isGameApp flag once UserApp.onCreate has run. Both
 * registerReceiver overloads pass through a version check, so on Android 13 and later every
 * runtime receiver registered through them carries RECEIVER_EXPORTED.
 */
package com.common.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;

import androidx.annotation.Nullable;

import com.common.common.UserApp;

import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsTracker;

public class GameApp extends UserApp{

    protected List<Class<?>> activityClasses = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context base) {
        // This runs before super.attachBaseContext, so the provider already exists during any
        // setup the base class does while attaching.
        AnalyticsTracker.getInstance().initProvider();
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The flag is set after super.onCreate, so code inside UserApp.onCreate still sees its
        // earlier value.
        isGameApp = true;
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13 (TIRAMISU), runtime receivers must declare whether they are exported.
        // On newer targets, registering without such a flag throws, while older releases use the
        // flagless call.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter);
        }
    }

    @Override
    public Intent registerReceiver(@Nullable BroadcastReceiver receiver, IntentFilter filter, @Nullable String broadcastPermission, @Nullable Handler scheduler) {
        // This follows the same version rule as the two-argument overload. It keeps the permission
        // and handler arguments in place and appends RECEIVER_EXPORTED as the flags argument.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_EXPORTED);
        } else {
            return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
        }
    }
}
