/*
 * Lazily creates and holds the two shared pools. The IO pool is sized to the CPU count with a
 * bounded queue and sends its overflow to the cache pool; the cache pool has no core threads and
 * runs its own overflow on the calling thread. Pool getters are synchronized on the registry
 * instance, so each pool is built once. uploadThreadInfo merges both pools' samples into one map
 * with the slowest entry and a task count for SamplingManager.upload.
 */
package com.common.common.workmanager;

import androidx.annotation.NonNull;

import app.log.SamplingManager;

import com.common.common.workmanager.monitor.ThreadInfoBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 包内可见，为 ThreadPoolManager 服务
 *
 */
class ThreadPoolRegistry {

    /**
     * volatile lets the double-checked getInstance publish a fully built registry to other
     * threads.
     */
    private static volatile ThreadPoolRegistry instance;

    private MonitoredThreadPool cachePool;
    private MonitoredThreadPool ioPool;

    static ThreadPoolRegistry getInstance() {
        if (instance == null) {
            // Locks on ThreadPoolManager.class only to serialise the first creation.
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * IO线程池，被拒绝的任务转交缓存线程池执行
     */
    synchronized MonitoredThreadPool getIoPool() {
        if (ioPool == null) {
            int cpu = Runtime.getRuntime().availableProcessors();
            // Example with 8 CPUs: 8 core threads take the first tasks, the next 20 wait in the
            // queue, then up to 56 more threads start (64 total). A task beyond that is rejected
            // and passed on to the cache pool. Idle non-core threads exit after 30 seconds.
            ioPool = new MonitoredThreadPool(cpu,
                                             64,
                                             30L,
                                             TimeUnit.SECONDS,
                                             new ArrayBlockingQueue<Runnable>(20),
                                             new NamedThreadFactory(),
                                             new RejectedExecutionHandler() {
                                                 @Override
                                                 public void rejectedExecution(Runnable task,
                                                                               ThreadPoolExecutor
                                                                                             executor) {
                                                     // Once the pool is shut down, a rejected task is
                                                     // dropped without any report.
                                                     if (!executor.isShutdown()) {
                                                         // This runs on the submitting thread. getCachePool
                                                         // is synchronized on this registry.
                                                         getCachePool().execute(task);
                                                     }
                                                 }
                                             });
        }
        return ioPool;
    }

    /**
     * 缓存线程池，空闲线程会被回收
     */
    synchronized MonitoredThreadPool getCachePool() {
        if (cachePool == null) {
            /**
             * threadFactory：创建线程的工厂
             * keepAliveTime：线程没有任务执行时保持的最长时间，在这个时间内线程等待任务，一旦超过就会被
             * 回收。
             */
            cachePool = new MonitoredThreadPool(0,
                                                400,
                                                30L,
                                                TimeUnit.MILLISECONDS,
                                                // 使用没有容量的 SynchronousQueue，任务一提交都会创建
                                                // 一个线程来执行，线程数达到上限时线程池拒绝该任务
                                                new SynchronousQueue<Runnable>(),
                                                new NamedThreadFactory(),
                                                new RejectedExecutionHandler() {
                                                    @Override
                                                    public void rejectedExecution(Runnable task,
                                                                                  ThreadPoolExecutor
                                                                                                executor) {
                                                        if (!executor.isShutdown()) {
                                                            // Nothing is buffered in a SynchronousQueue, so when
                                                            // all 400 threads are busy the task runs on the
                                                            // caller's thread.
                                                            task.run();
                                                            // The log line is written only after the task has
                                                            // finished on the caller, and only for NamedRunnable
                                                            // tasks.
                                                            if (task instanceof NamedRunnable) {
                                                                SamplingManager.printLog(
                                                                        "rejectedExecution" +
                                                                        "----name:"
                                                                        + ((NamedRunnable) task).name);
                                                            }
                                                        }
                                                    }
                                                });
        }

        return cachePool;
    }

    /**
     * Resets each existing pool's sample list; pools not yet created are skipped rather than
     * built.
     */
    public void clearSamplingData() {
        if (cachePool != null) {
            cachePool.clearSamplingData();
        }
        if (ioPool != null) {
            ioPool.clearSamplingData();
        }
    }

    /**
     * Pool creation holds the registry lock, so both pools are built only once.
     */
    void runOnCachePool(@NonNull NamedRunnable r) {
        // 防止 cachePool 为 null
        getCachePool().execute(r);
    }

    /**
     * When the IO pool has been created, only it is searched and its result returned; the cache
     * pool is searched only while no IO pool exists. A null runnable returns false.
     */
    public boolean remove(NamedRunnable r) {
        if (r != null) {
            if (ioPool != null) {
                return ioPool.remove(r);
            }
            if (cachePool != null) {
                return cachePool.remove(r);
            }
        }
        return false;
    }

    void runOnIoPool(@NonNull NamedRunnable r) {
        // 防止 ioPool 为 null
        getIoPool().execute(r);
    }

    public void uploadThreadInfo() {

        // Both live lists are copied into a new list before serialising. Any exception here is
        // printed and swallowed, so callers never see a failure.
        List<ThreadInfoBean> threadInfos = new ArrayList<>();
        try {
            if (cachePool != null && cachePool.getThreadInfos() != null) {
                threadInfos.addAll(cachePool.getThreadInfos());
            }
            if (ioPool != null && ioPool.getThreadInfos() != null) {
                threadInfos.addAll(ioPool.getThreadInfos());
            }

            Gson gson = new Gson();
            // Both pools' samples are serialised to one JSON string with Gson and stored under
            // thread_info.
            HashMap<String, Object> threadInfoMap = buildThreadInfoMap(gson.toJson(threadInfos),
                                                                       threadInfos);
            SamplingManager.upload(threadInfoMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @NonNull
    private HashMap<String, Object> buildThreadInfoMap(String json,
                                                       List<ThreadInfoBean> threadInfos) {
        HashMap<String, Object> threadInfoMap = new HashMap<>();
        threadInfoMap.put("thread_info", json);

        long max_runnable_time = 0;
        String max_runnable_name = "";
        if (!threadInfos.isEmpty()) {
            // Seeds the maximum with the first entry; the strict greater-than keeps the earliest
            // entry on ties. With an empty list, the max keys are left out of the map entirely.
            max_runnable_time = threadInfos.get(0).rt;
            max_runnable_name = threadInfos.get(0).nm;
            // 最大rt 及 名字
            for (ThreadInfoBean info : threadInfos) {
                if (info.rt > max_runnable_time) {
                    max_runnable_time = info.rt;
                    max_runnable_name = info.nm;
                }
            }

            threadInfoMap.put("max_runnable_time", max_runnable_time);
            threadInfoMap.put("max_runnable_name", max_runnable_name);
        }

        // 所有的任务总数
        int total_count = 0;
        // count is completed plus active tasks of each existing pool, e.g. cache 10 completed and
        // 2 active plus IO 5 and 1 gives 18. Queued tasks are not included, and the long sum is
        // narrowed to int.
        if (cachePool != null) {
            total_count = (int) (total_count
                    + (cachePool.getCompletedTaskCount() + cachePool.getActiveCount()));
        }
        if (ioPool != null) {
            total_count = (int) (total_count
                    + (ioPool.getCompletedTaskCount() + ioPool.getActiveCount()));
        }
        threadInfoMap.put("count", total_count);
        return threadInfoMap;
    }
}
