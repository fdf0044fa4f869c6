/*
 * Defines the channel that POSTs one statistics payload to a URL and returns the outcome through
 * ResponseListener.
 */
package com.common.newstatistic.utils;

/**
 * 统计数据的发送通道：把一包数据（JSON 文本）POST 到给定地址，结果经 listener 回来。
 */
public interface RemoteService {

    void sendData(String url, String data, ResponseListener listener);

    interface ResponseListener {
        void onResponse(String response);

        void onError(String error);
    }
}
