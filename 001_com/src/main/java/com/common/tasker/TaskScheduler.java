/*
 * A process-wide singleton that holds projects which have been queued but not yet started. start()
 * takes every unstarted project out of the list under its lock and then starts each one outside
 * the lock. The mode argument is only logged.
 */
package com.common.tasker;

import android.content.Context;

import com.common.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动工程的调度器：addProject() 排队，start() 启动所有尚未启动的工程。
 * 工程之间互不等待。
 */
public class TaskScheduler {

    private static final String TAG = "TaskerDispatcher";

    /** 只在主进程执行（本应用只有主进程）。 */
    public static final int MAIN_PROCESS_MODE = 1;

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile TaskScheduler instance;

    private final Context context;
    private final List<Project> projects = new ArrayList<>();

    private TaskScheduler(Context context) {
        this.context = context;
    }

    /**
     * The first caller's Context is kept; Contexts passed on later calls are ignored.
     */
    public static TaskScheduler getInstance(Context context) {
        if (instance == null) {
            synchronized (TaskScheduler.class) {
                if (instance == null) {
                    instance = new TaskScheduler(context);
                }
            }
        }
        return instance;
    }

    /**
     * Adding the same project twice queues it twice, but start() removes both entries and
     * Project.start ignores the second call.
     */
    public void addProject(Project project, int mode) {
        LogUtils.LogD(TAG, "Add project【" + project.getProjectName() + "】mode " + mode);
        synchronized (projects) {
            projects.add(project);
        }
    }

    public void start() {
        List<Project> toStart = new ArrayList<>();
        synchronized (projects) {
            for (Project project : projects) {
                if (!project.isStarted()) {
                    toStart.add(project);
                }
            }
            // Only the projects started here are removed; a project already started by some other
            // route stays in the list.
            projects.removeAll(toStart);
        }
        for (Project project : toStart) {
            // Started outside the lock, so other threads can queue projects in the meantime.
            project.start();
        }
    }
}
