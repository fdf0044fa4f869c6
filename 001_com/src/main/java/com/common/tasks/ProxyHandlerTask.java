package com.common.tasks;

import android.text.TextUtils;

import com.common.common.utils.LogUtils;
import com.common.tasker.Task;

/**
 * 网络代理检查：读取系统 HTTP 代理设置并记日志。
 */
public class ProxyHandlerTask extends Task {

    private static final String TAG = "Launch-ProxyHandlerTask";

    @Override
    public void run() {
        String proxyHost = System.getProperty("http.proxyHost");
        String proxyPort = System.getProperty("http.proxyPort");
        boolean useProxy = !TextUtils.isEmpty(proxyHost);
        LogUtils.LogD(TAG, "useProxy:" + useProxy + (useProxy ? " " + proxyHost + ":" + proxyPort : ""));
    }
}
