/*
 * Runs a dependency graph of Task2 objects built by ProjectBuilder, and reports progress to a
 * ProjectListener and timings to a MonitorCallback. start() turns each task's predecessor list
 * into a count in pendingCount and dispatches the tasks whose count is zero. Each finished task
 * calls onTaskFinish, which records its cost, decrements its successors' counts and dispatches any
 * that reach zero. When finishedCount equals the number of tasks, onProjectFinish reports the
 * total time and the per-task record. Finishes arrive from the main thread and from pool threads,
 * so the shared maps are guarded by this object's monitor, while listener calls and dispatches run
 * outside the lock.
 */
package com.common.tasker;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.common.common.utils.LogUtils;
import com.common.common.workmanager.NamedRunnable;
import com.common.common.workmanager.ThreadPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一组启动任务。没有前置任务的任务在工程开始时按加入顺序派发，其余任务在 after() 给出的前置任务
 * 全部结束后派发；Task 派发到主线程，BackgroundTask 派发到缓存线程池。
 */
public class Project implements Task2.OnTaskFinishListener {

    /**
     * Uses the same tag as TaskScheduler and AgeShowTask's skip log, so all scheduling logs can be
     * filtered together.
     */
    private static final String TAG = "TaskerDispatcher";

    private String projectName;
    /**
     * Both may stay null; every use checks for null before calling.
     */
    private ProjectListener projectListener;
    private MonitorCallback monitorCallback;

    /** 按加入顺序 */
    private final List<Task2> tasks = new ArrayList<>();
    /** 任务 -> 它的前置任务 */
    private final Map<Task2, List<Task2>> predecessors = new HashMap<>();
    /** 任务 -> 以它为前置的任务 */
    private final Map<Task2, List<Task2>> successors = new HashMap<>();

    /** 任务 -> 尚未结束的前置任务数 */
    private final Map<Task2, Integer> pendingCount = new HashMap<>();
    /**
     * Written by executeTask just before a task runs. A missing entry gives that task a recorded
     * cost of 0.
     */
    private final Map<Task2, Long> taskStartTime = new HashMap<>();
    /**
     * Keyed by name in finish order. If two tasks share a name, one entry remains: it holds the
     * later cost but keeps the first finisher's position.
     */
    private final Map<String, Long> taskExecuteRecord = new LinkedHashMap<>();
    /**
     * Compared with tasks.size() to detect the end. Task2.finish() reports each task only once, so
     * no task is counted twice.
     */
    private int finishedCount = 0;
    /**
     * Uses uptimeMillis, as do the per-task times, so time spent in deep sleep is not counted.
     */
    private long projectStartTime;
    private boolean started = false;

    /**
     * Created in start(), so dispatch must never run before start().
     */
    private Handler mainHandler;

    /**
     * Private, so ProjectBuilder is the only way to obtain a Project.
     */
    private Project() {
    }

    public String getProjectName() {
        return projectName;
    }

    /**
     * Package-private; TaskScheduler reads it to skip projects that are already running.
     */
    boolean isStarted() {
        return started;
    }

    void start() {
        synchronized (this) {
            // The check and the set happen together under the lock, so when start() is called
            // twice, or from two threads, only one call continues.
            if (started) {
                return;
            }
            started = true;
            projectStartTime = SystemClock.uptimeMillis();
        }
        // Bound to the main looper, so main-thread tasks run there even when start() is called
        // from a background thread.
        mainHandler = new Handler(Looper.getMainLooper());
        // Called on the caller's thread before any task is dispatched.
        if (projectListener != null) {
            projectListener.onProjectStart();
        }
        // An empty project finishes at once with a cost near 0 and an empty record.
        if (tasks.isEmpty()) {
            onProjectFinish();
            return;
        }
        // All counts are stored before anything is dispatched. Otherwise a fast task could finish
        // and call pendingCount.get on a successor that has no entry yet, which would fail on
        // unboxing.
        List<Task2> ready = new ArrayList<>();
        synchronized (this) {
            for (Task2 task : tasks) {
                List<Task2> pre = predecessors.get(task);
                // A task that was never given an after() has no entry in predecessors and counts
                // as 0. Every predecessor must itself be added, and the graph must have no cycles,
                // or some counts never reach 0 and the project never finishes. Example: A, then B
                // after A, then C after A and B gives A=0, B=1, C=2; when A finishes B becomes 0
                // and C becomes 1, and when B finishes C becomes 0.
                int count = pre == null ? 0 : pre.size();
                pendingCount.put(task, count);
                if (count == 0) {
                    ready.add(task);
                }
            }
        }
        // Dispatched in the order the tasks were added.
        for (Task2 task : ready) {
            dispatch(task);
        }
    }

    private void dispatch(final Task2 task) {
        LogUtils.LogD(TAG, "【" + projectName + "】Dispatch task【" + task.getName() + "】on "
                + (task.runOnMainThread() ? "main thread." : "background thread."));
        // Main-thread tasks are posted rather than run inline, so they run on a later pass of the
        // main loop even when dispatch is called from the main thread.
        if (task.runOnMainThread()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    executeTask(task);
                }
            });
        } else {
            // Background tasks go to the cached pool, and the runnable is named after the task.
            ThreadPoolManager.runCache(new NamedRunnable("task_" + task.getName()) {
                @Override
                protected void execute() {
                    executeTask(task);
                }
            });
        }
    }

    private void executeTask(Task2 task) {
        // Recorded under the lock because pool threads write to this HashMap concurrently.
        synchronized (this) {
            taskStartTime.put(task, SystemClock.uptimeMillis());
        }
        // Runs outside the lock, so a long task does not block the bookkeeping of other tasks.
        task.execute();
    }

    /**
     * 任务结束（包括等待结束、被跳过），在结束它的线程上调用。
     */
    @Override
    public void onTaskFinish(Task2 task) {
        List<Task2> ready = new ArrayList<>();
        boolean allFinished;
        synchronized (this) {
            Long start = taskStartTime.get(task);
            // Cost is measured from executeTask to the finish, so it includes any time spent
            // waiting for notifyWaitFinish.
            long cost = start == null ? 0 : SystemClock.uptimeMillis() - start;
            taskExecuteRecord.put(task.getName(), cost);
            finishedCount++;
            List<Task2> next = successors.get(task);
            if (next != null) {
                for (Task2 successor : next) {
                    // pendingCount holds every added task, and successors only ever holds tasks
                    // that add() registered, so this unboxing has a value whenever start() has run
                    // first. A predecessor listed twice by after() decrements its successor twice,
                    // matching the count of two that start() gave it.
                    int count = pendingCount.get(successor) - 1;
                    pendingCount.put(successor, count);
                    if (count == 0) {
                        ready.add(successor);
                    }
                }
            }
            // Computed under the lock, so only the thread whose increment reaches tasks.size()
            // sees true, and onProjectFinish runs once.
            allFinished = finishedCount == tasks.size();
        }
        // Called on the finishing task's thread, which may be a pool thread.
        if (projectListener != null) {
            projectListener.onTaskFinish(task.getName());
        }
        // Successors are dispatched before the end check; when every task has finished, ready is
        // empty.
        for (Task2 successor : ready) {
            dispatch(successor);
        }
        if (allFinished) {
            onProjectFinish();
        }
    }

    /**
     * Runs on the thread that finished the last task, or on the start() caller's thread for an
     * empty project.
     */
    private void onProjectFinish() {
        // Measured before the listeners run, so their time is not included in the reported total.
        long cost = SystemClock.uptimeMillis() - projectStartTime;
        if (projectListener != null) {
            projectListener.onProjectFinish();
        }
        if (monitorCallback != null) {
            monitorCallback.onGetProjectExecuteTime(cost);
            Map<String, Long> record;
            synchronized (this) {
                // Copied under the lock, so the callback receives a snapshot that later writes
                // cannot change.
                record = new LinkedHashMap<>(taskExecuteRecord);
            }
            monitorCallback.onGetTaskExecuteRecord(record);
        }
    }

    /**
     * 构建工程：add() 加入任务，紧跟的 after() 给刚加入的任务添加前置任务。
     */
    public static class ProjectBuilder {

        /**
         * Each builder owns one Project, and create() returns that same instance, so add() or
         * after() calls made after create() still change it.
         */
        private final Project project = new Project();
        /**
         * Target of the next after(); add() must be called before the first after(), or a null key
         * enters the graph.
         */
        private Task2 lastAdded;

        public ProjectBuilder add(Task2 task) {
            // A repeated add is not stored again, but it still becomes lastAdded, so after() can
            // attach more predecessors to an earlier task.
            if (!project.tasks.contains(task)) {
                project.tasks.add(task);
                // Each task reports to one project; adding it to a second builder redirects its
                // finish to that project.
                task.setOnTaskFinishListener(project);
            }
            lastAdded = task;
            return this;
        }

        /**
         * Records the edge in both directions: predecessors feeds the counts in start(), and
         * successors is what onTaskFinish walks.
         */
        public ProjectBuilder after(Task2 task) {
            List<Task2> pre = project.predecessors.get(lastAdded);
            if (pre == null) {
                pre = new ArrayList<>();
                project.predecessors.put(lastAdded, pre);
            }
            pre.add(task);
            List<Task2> next = project.successors.get(task);
            if (next == null) {
                next = new ArrayList<>();
                project.successors.put(task, next);
            }
            next.add(lastAdded);
            return this;
        }

        public ProjectBuilder setProjectName(String projectName) {
            project.projectName = projectName;
            return this;
        }

        public ProjectBuilder setOnProjectExecuteListener(ProjectListener listener) {
            project.projectListener = listener;
            return this;
        }

        public ProjectBuilder setOnGetMonitorRecordCallback(MonitorCallback callback) {
            project.monitorCallback = callback;
            return this;
        }

        /**
         * Returns the live project, not a copy.
         */
        public Project create() {
            return project;
        }
    }
}
