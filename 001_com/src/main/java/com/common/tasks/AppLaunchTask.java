/*
 * Launch step that stamps APP_LAUNCH and registers the user launch, starts the messaging, push and
 * GravityEngine SDKs, installs activity lifecycle callbacks, opens two trace spans and finally
 * pre-initialises the event SDK.
 */
package com.common.tasks;

import app.feature.helpers.EventSender;
import app.feature.helpers.FirebaseHelper;

import app.platform.bridge.GravityEngineFacade;
import app.platform.bridge.PushInitFacade;

import com.common.common.UserApp;
import com.common.common.utils.ActivityLifecycleUtils;
import com.common.common.utils.EventTimer;
import com.common.common.utils.LaunchTracker;
import com.common.common.utils.LogUtils;
import com.common.tasker.Task;

import app.trace.TraceConfig;

public class AppLaunchTask extends Task {

    public static final String TAG = "Launch-AppLaunchTask";

    @Override
    public void run() {
        // APP_LAUNCH is stamped before any SDK init, so init time falls inside spans measured from
        // it.
        EventTimer.getInstance().setTrackTime(UserApp.APP_LAUNCH, System.currentTimeMillis());
        LaunchTracker.getInstance().addeUserLauncher(UserApp.curApp());
        FirebaseHelper.fcmInit();
        PushInitFacade.initSDK();
        GravityEngineFacade.getInstance().initGe(UserApp.curApp(), () -> LogUtils.LogD(TAG, "GravityEngine init success"));
        // These callbacks feed ActivityLifecycleUtils, whose isBackground() AnrMonitorTask checks
        // before reporting a stall.
        UserApp.curApp().registerActivityLifecycleCallbacks(ActivityLifecycleUtils.getInstance(UserApp.curApp()).getCallbacks());

        TraceConfig.startTrace(TraceConfig.tenthTag);
        TraceConfig.startTrace(TraceConfig.seventhTag);

        // 预初始化Sdk的一些步骤
        EventSender.preInitSDK(UserApp.curApp());

    }
}
