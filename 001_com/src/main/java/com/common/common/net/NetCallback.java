/*
 * Result callback with a failure path (string code and message) and a success path (typed
 * response).
 */
package com.common.common.net;

// 网络请求结果回调：成功时为解析后的响应，失败时为错误码与信息。
public interface NetCallback<T> {

    void onFailed(String code, String msg);

    void onSuccess(T response);
}
