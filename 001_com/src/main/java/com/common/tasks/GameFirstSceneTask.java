/*
 * At the game's first scene, builds one interceptor chain and processes it. The chain covers
 * device performance, upgrade display, permission, forced update, certification and payment, added
 * in that order.
 */
package com.common.tasks;

import com.common.common.utils.LogUtils;
import com.common.tasker.Task;

import game.interceptor.CertificationCheckInterceptor;
import game.interceptor.DevicePerformanceInterceptor;
import game.interceptor.ForceUpdateInterceptor;
import game.interceptor.PayGameFirstSceneInterceptor;
import game.interceptor.PermissionCheckInterceptor;
import game.interceptor.UpgradeShowInterceptor;
import task.InterceptorChain;

public class GameFirstSceneTask extends Task {

    private String TAG = "GameTask-" + GameFirstSceneTask.class.getSimpleName();

    @Override
    public void run() {
        LogUtils.LogD(TAG, "游戏第一帧任务执行");

        // The add order is the order handed to InterceptorChain; whether an interceptor passes
        // control on or stops is decided inside the chain and interceptors.
        new InterceptorChain.Builder()
                .addInterceptor(new DevicePerformanceInterceptor())
                .addInterceptor(new UpgradeShowInterceptor())
                .addInterceptor(new PermissionCheckInterceptor())
                .addInterceptor(new ForceUpdateInterceptor())
                .addInterceptor(new CertificationCheckInterceptor())
                .addInterceptor(new PayGameFirstSceneInterceptor())
                .build()
                .process();
    }
}
