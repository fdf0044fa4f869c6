/*
 * Every call names the module. Progress gives downloaded and total bytes as longs, success gives a
 * local path, and failure gives an int code.
 */
package com.common.route.other;

// Google Play 资源包（asset pack）下载进度与结果的回调。
public interface GoogleAssetDownloadCallBack {

    void downloadFailCallBack(String module, int errorCode);

    void downloadScheduleCallBack(String module, long downloaded, long total);

    void downloadSuccessCallBack(String module, String path);
}
