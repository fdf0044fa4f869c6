/*
 * Gives two outcomes: a raw string payload on success, or a string code and message on failure.
 */
package com.common.route;

// 游戏服务请求的结果：成功时为服务端数据，失败时为错误码和信息。
public interface ServiceCallback {

    void onSuccess(String data);

    void onFail(String code, String msg);
}
