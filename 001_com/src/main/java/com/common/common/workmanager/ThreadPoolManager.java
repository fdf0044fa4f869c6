/*
 * Static entry point to the shared cache and IO pools held by ThreadPoolRegistry, and to the
 * sampling switches in SamplingManager. stopSampling and uploadThreadInfo act on both pools
 * through the registry. newSingleExecutor builds a new scheduled executor on each call, and the
 * caller owns it.
 */
package com.common.common.workmanager;

import androidx.annotation.NonNull;

import app.log.LogUploader;
import app.log.SamplingManager;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * 统一线程池
 *
 */
public class ThreadPoolManager {

    /**
     * 获取缓存线程池
     */
    public static MonitoredThreadPool getCacheThreadPoolExecutor() {
        return ThreadPoolRegistry.getInstance().getCachePool();
    }

    /**
     * 获取IO线程池
     */
    public static MonitoredThreadPool getIoThreadPoolExecutor() {
        return ThreadPoolRegistry.getInstance().getIoPool();
    }

    /**
     * 在缓存线程池中执行任务
     */
    public static void runCache(@NonNull NamedRunnable r){
        ThreadPoolRegistry.getInstance().runOnCachePool(r);
    }

    /**
     * 在IO线程池中执行任务
     */
    public static void runIo(@NonNull NamedRunnable r){
        ThreadPoolRegistry.getInstance().runOnIoPool(r);
    }

    /**
     * 新建一个单线程的定时线程池
     */
    public static ScheduledExecutorService newSingleExecutor(String threadName){
        // An empty or null name makes threads take counter names such as cmwm-0, from a fresh
        // counter per executor.
        return Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory(threadName));
    }

    /**
     * 初始化
     */
    public static void init(boolean enabled, String samplingRate, LogUploader logUploader) {
        SamplingManager.init(enabled, samplingRate, logUploader);
    }

    /**
     * 停止监控
     */
    public static void stopSampling() {
        // The flag is cleared before the lists, so beforeExecute does not recreate a list right
        // after it is dropped.
        SamplingManager.sampled = false;
        ThreadPoolRegistry.getInstance().clearSamplingData();
    }

    /**
     *  监控线程池上传
     */
    public static void uploadThreadInfo() {
        if (SamplingManager.sampled) {
            ThreadPoolRegistry.getInstance().uploadThreadInfo();
        }
    }

    /**
     * 从线程池中删除任务
     */
    public static boolean remove(NamedRunnable r) {
        return ThreadPoolRegistry.getInstance().remove(r);
    }
}
