package com.common.tasks;

import app.feature.helpers.EventSender;
import app.feature.helpers.StatisticHelper;

import com.common.common.UserApp;
import com.common.common.utils.LogUtils;
import com.common.newstatistic.StatisticsAgent;
import com.common.newstatistic.utils.VolleyRemoteService;
import com.common.tasker.Task;

import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * RESUME 任务：初始化自有统计（StatisticsAgent，全局属性为用户自定义属性）和统计入口 StatisticHelper。
 */
public class StatisticInitTask extends Task {

    public static final String TAG = "Launch-StatisticInitTask";

    @Override
    public void run() {
        LogUtils.LogD(TAG, "初始化统计");
        StatisticsAgent.getInstance().initContext(UserApp.curApp(), new StatisticsAgent.CustomGlobalEventProvider() {
            @Override
            public JSONObject getCustomGlobalEvent() {
                return new JSONObject(EventSender.getUserDefinedProperties());
            }
        }, new VolleyRemoteService(UserApp.curApp()));
        StatisticHelper.initSDK(UserApp.curApp(), Executors.newSingleThreadExecutor());
    }
}
