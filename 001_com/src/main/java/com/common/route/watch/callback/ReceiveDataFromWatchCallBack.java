/*
 * File progress arrives as a String rather than a number, so the receiver has to parse it.
 */
package com.common.route.watch.callback;

// 来自手表的连接状态、文本消息与文件接收进度。
public interface ReceiveDataFromWatchCallBack {

    void onConnect(int status);

    void onMessage(String msg);

    void onFile(String progress);
}
