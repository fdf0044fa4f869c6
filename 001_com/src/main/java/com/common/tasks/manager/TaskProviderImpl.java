/*
 * Builds three named task projects (LAUNCH, RESUME and GAME) from fresh Task2 objects and queues
 * each one on the shared TaskScheduler. Each public execute method creates its tasks, names them
 * and adds them to a Project.ProjectBuilder. It then passes the builder to execTask, which sets
 * the project name, attaches logging callbacks, creates the project and queues it. The only
 * ordering between tasks declared here is in RESUME, where the age task runs after the GDPR task.
 * executeGame also submits a config request to a cached thread pool, outside the GAME project.
 */
package com.common.tasks.manager;

import app.ellevel.UattRoute;

import com.common.common.UserApp;
import com.common.common.utils.LogUtils;
import com.common.common.workmanager.ThreadPoolManager;
import com.common.common.workmanager.NamedRunnable;
import com.common.route.task.TaskProvider;
import com.common.tasker.Project;
import com.common.tasker.MonitorCallback;
import com.common.tasker.ProjectListener;
import com.common.tasker.TaskScheduler;
import com.common.tasker.Task2;
import com.common.tasks.AdsAgreeGpTask;
import com.common.tasks.AdsReadAssetTask;
import com.common.tasks.AgeShowTask;
import com.common.tasks.AnrMonitorTask;
import com.common.tasks.AppLaunchTask;
import com.common.tasks.AppStartTask;
import com.common.tasks.BuglySDKTask;
import com.common.tasks.DevicePerformanceTask;
import com.common.tasks.FirebaseInitTask;
import com.common.tasks.GDPRTask;
import com.common.tasks.GaidInitTask;
import com.common.tasks.GameFirstSceneTask;
import com.common.tasks.LoginInitTask;
import com.common.tasks.MiitInitTask;
import com.common.tasks.OnlineConfigTask;
import com.common.tasks.ProxyHandlerTask;
import com.common.tasks.StatisticInitTask;

import java.util.Map;

public class TaskProviderImpl implements TaskProvider {

    /**
     * Tag used for every log line written by this class, including those from the anonymous
     * callbacks in execTask.
     */
    private static final String TAG="TaskProviderImpl";

    /**
     * None of these eight tasks is tied to another with after(), so this project declares no
     * dependencies.
     */
    @Override
    public void executeLaunch() {
        // New task objects are built on each call, so calling this twice queues a second, separate
        // LAUNCH project.
        Task2 anrMonitorTask = new AnrMonitorTask();
        Task2 launchTask = new AppLaunchTask();
        Task2 gaidTask = new GaidInitTask();
        Task2 buglyTask = new BuglySDKTask();
        Task2 readAssetTask = new AdsReadAssetTask();
        Task2 loginTask = new LoginInitTask();
        Task2 devicePerformance = new DevicePerformanceTask();
        Task2 onlineConfig = new OnlineConfigTask();//online init

        anrMonitorTask.setName("ANR_MONITOR_INIT");
        launchTask.setName("APP_LAUNCH_INIT");
        gaidTask.setName("GAID_INIT");
        buglyTask.setName("BUGLY_INIT");
        readAssetTask.setName("ADS_READ_ASSET");
        loginTask.setName("LOGIN_INIT");
        devicePerformance.setName("COLLECT_DEVICE_PERFORMANCE");
        onlineConfig.setName("ONLINE_CONFIG_INIT");

        Project.ProjectBuilder launchBuilder = new Project.ProjectBuilder();
        launchBuilder.add(anrMonitorTask);
        launchBuilder.add(launchTask);
        launchBuilder.add(gaidTask);
        launchBuilder.add(buglyTask);
        launchBuilder.add(readAssetTask);
        launchBuilder.add(loginTask);
        launchBuilder.add(devicePerformance);
        launchBuilder.add(onlineConfig);
        // "LAUNCH" becomes the projectName shown in each log line produced by execTask.
        execTask(launchBuilder, "LAUNCH");
    }

    @Override
    public void executeResume() {
        Task2 resumeTask = new AppStartTask();
        Task2 miitTask = new MiitInitTask();
        Task2 firebaseTask = new FirebaseInitTask();
        Task2 statisticTask = new StatisticInitTask();
        Task2 getProxyHandlerTask = new ProxyHandlerTask();
        Task2 gdprTask = new GDPRTask();
        Task2 ageTask = new AgeShowTask();


        resumeTask.setName("APP_START_INIT");
        miitTask.setName("MIIT_INIT");
        firebaseTask.setName("FIREBASE_INIT");
        statisticTask.setName("STATISTIC_INIT");
        gdprTask.setName("GDPR_INIT");
        ageTask.setName("AGE_SHOW");
        // Names are set independently of add order; this task is named last but added fifth.
        getProxyHandlerTask.setName("PROXY_HANDLER");

        Project.ProjectBuilder rsmBuilder = new Project.ProjectBuilder();
        rsmBuilder.add(resumeTask);
        rsmBuilder.add(miitTask);
        rsmBuilder.add(firebaseTask);
        rsmBuilder.add(statisticTask);
        rsmBuilder.add(getProxyHandlerTask);
        rsmBuilder.add(gdprTask);
        // the age prompt waits for the GDPR task
        rsmBuilder.add(ageTask).after(gdprTask);
        execTask(rsmBuilder, "RESUME");
    }

    /**
     * Both callbacks capture projectName, so their log lines identify which of the LAUNCH, RESUME
     * or GAME projects produced them.
     */
    private void execTask(Project.ProjectBuilder builder, String projectName) {
        builder.setProjectName(projectName);
        builder.setOnProjectExecuteListener(new ProjectListener() {
            @Override
            public void onProjectStart() {
                // The escapes are the CJK brackets 【 and 】, so for "RESUME" this logs
                // 【Project】【RESUME】Project is start.
                LogUtils.LogD(TAG,"\u3010Project\u3011" + "\u3010" + projectName + "\u3011" + "Project is start.");
            }

            @Override
            public void onTaskFinish(String taskName) {
                LogUtils.LogD(TAG, "\u3010Project\u3011" + "\u3010" + projectName + "\u3011" + "Task *** " + taskName + " *** is finish.");
            }

            @Override
            public void onProjectFinish() {
                LogUtils.LogD(TAG, "\u3010Project\u3011" + "\u3010" + projectName+ "\u3011"+"Project is finished.");
            }
        });

        // logs the execution time of the project and of each task
        builder.setOnGetMonitorRecordCallback(new MonitorCallback() {
            @Override
            public void onGetProjectExecuteTime(long costTime) {
                LogUtils.LogD(TAG,"\u3010Monitor\u3011" + "\u3010" + projectName + "\u3011" + "Tasks cost total time " + costTime +"(ms)");
            }

            @Override
            public void onGetTaskExecuteRecord(Map<String, Long> taskExecuteRecord) {
                // The header ends in a newline, so each task entry appended below lands on its own
                // line.
                StringBuilder taskRecordBuilder = new StringBuilder("\u3010Monitor\u3011" + "\u3010" + projectName + "\u3011" + "Tasks cost time detail as follow. \n");

                // Entries appear in whatever order the map's keySet yields.
                for (String taskName : taskExecuteRecord.keySet()) {
                    // The Long value is unboxed into long, so a null value for a listed key would
                    // throw NullPointerException.
                    long cost = taskExecuteRecord.get(taskName);

                    taskRecordBuilder.append("\u3010Task\u3011");
                    taskRecordBuilder.append(taskName);
                    taskRecordBuilder.append(" \uff0ccost time is ");
                    taskRecordBuilder.append(cost);
                    taskRecordBuilder.append("(ms)");
                    taskRecordBuilder.append("\n");
                }
                LogUtils.LogD(TAG,taskRecordBuilder.toString());
            }
        });

        // Every project is queued in MAIN_PROCESS_MODE, and start() runs again on each execTask
        // call.
        TaskScheduler.getInstance(UserApp.curApp()).addProject(builder.create(), TaskScheduler.MAIN_PROCESS_MODE);
        TaskScheduler.getInstance(UserApp.curApp()).start();
    }

    @Override
    public void executeGame() {
        Task2 consentTask = new AdsAgreeGpTask();
        Task2 gameTask = new GameFirstSceneTask();
        consentTask.setName("ADS_AGREE_INIT");
        gameTask.setName("GAME_FIRST_SCENE");

        Project.ProjectBuilder gameBuilder=new Project.ProjectBuilder();
        gameBuilder.add(consentTask);
        gameBuilder.add(gameTask);
        execTask(gameBuilder,"GAME");

        // The config request runs on a pool thread right after the GAME project is queued; it
        // neither waits for that project nor is waited on by it.
        ThreadPoolManager.runCache(new NamedRunnable("execute_game") {
            @Override
            protected void execute() {
                UattRoute.requestConfig();
            }
        });
    }
}
