/*
 * ThreadPoolExecutor that times each task while SamplingManager.sampled is true and appends a
 * ThreadInfoBean with the task's name and timings to a list shared by all worker threads.
 * beforeExecute stores the start time and name in thread-locals of the worker thread.
 * afterExecute, on the same thread, reads them, adds the bean under the list's lock and clears
 * them. clearSamplingData drops the list, getThreadInfos hands the live list to the registry for
 * upload, and shutdown is a no-op.
 */
package com.common.common.workmanager;

import app.log.SamplingManager;

import com.common.common.workmanager.monitor.ThreadInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 带任务执行统计功能的线程池
 *
 */
public class MonitoredThreadPool extends ThreadPoolExecutor {

    /**
     * Created lazily by the first sampled task and set to null by clearSamplingData; it also
     * serves as the lock for adding and clearing.
     */
    private ArrayList<ThreadInfoBean> threadInfos;
    private final ThreadLocal<Long> taskStartTimes = new ThreadLocal<>();
    private final ThreadLocal<String> taskNames = new ThreadLocal<>();

    public MonitoredThreadPool(int corePoolSize,
            int maximumPoolSize,
            long keepAliveTime,
            TimeUnit unit,
            BlockingQueue<Runnable> workQueue) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
    }

    public MonitoredThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory);
    }

    public MonitoredThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, handler);
    }

    public MonitoredThreadPool(int corePoolSize, int maximumPoolSize, long keepAliveTime,
            TimeUnit unit, BlockingQueue<Runnable> workQueue, ThreadFactory threadFactory,
            RejectedExecutionHandler handler) {
        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue, threadFactory,
              handler);
    }

    @Override
    protected void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
        if (!SamplingManager.sampled) {
            return;
        }
        if (threadInfos == null) {
            threadInfos = new ArrayList<>();
        }

        taskStartTimes.set(System.currentTimeMillis());
        if (r instanceof NamedRunnable) {
            // NamedRunnable tasks record their prefixed name; anything else, including FutureTask
            // wrappers made by submit(), falls back to toString().
            taskNames.set(((NamedRunnable) r).name);
        } else {
            taskNames.set(r.toString());
        }
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        if (!SamplingManager.sampled) {
            return;
        }
        // A missing start time means no sampled beforeExecute happened on this thread since the
        // last reset, for example when sampling turned on mid-task. Such a task is skipped.
        Long start = taskStartTimes.get();
        // Reads the field once, so a concurrent clearSamplingData that nulls it cannot cause a
        // null dereference between the check and the add.
        ArrayList<ThreadInfoBean> infos = threadInfos;
        if (start != null && infos != null) {
            synchronized (infos) {
                // Example: sampling started at 1000 ms and the task ran from 5000 to 5200, giving
                // 4200 ms since sampling start and 200 ms of run time.
                long taskRTime = System.currentTimeMillis() - SamplingManager.startTime;
                long taskCompletedTime = System.currentTimeMillis() - start;
                ThreadInfoBean bean = new ThreadInfoBean(taskNames.get(), taskRTime,
                        taskCompletedTime);
                infos.add(bean);
            }
        }
        // Clearing both thread-locals stops a reused worker thread from carrying this task's
        // values into its next task.
        taskNames.remove();
        taskStartTimes.remove();
    }

    /**
     * Ignored, so the shared pools cannot be stopped through shutdown(), and isShutdown stays
     * false unless shutdownNow is used.
     */
    @Override
    @Deprecated
    public void shutdown() {
        /**
         * 不能由外部触发shutdown
         */
    }

    @Override
    @Deprecated
    protected void terminated() {
        /**
         * 不能由外部触发terminated
         */
    }

    public void clearSamplingData() {
        if (threadInfos != null) {
            synchronized (threadInfos) {
                if (threadInfos != null) {
                    threadInfos.clear();
                    threadInfos = null;
                }
            }
        }
    }

    List<ThreadInfoBean> getThreadInfos() {
        return threadInfos;
    }
}
