/*
 * Gson writes the field names as the JSON keys, so renaming nm, rt or du changes the keys in the
 * uploaded data.
 */
package com.common.common.workmanager.monitor;

/**
 * 线程池采样记录的一条任务信息，以 Gson 序列化上报（thread_info）。
 * nm 任务名，rt 任务结束时距采样开始的毫秒数，du 任务本身耗时（毫秒）。
 */
public class ThreadInfoBean {

    public String nm;
    public long rt;
    public long du;

    public ThreadInfoBean(String name, long rt, long duration) {
        this.nm = name;
        this.rt = rt;
        this.du = duration;
    }
}
