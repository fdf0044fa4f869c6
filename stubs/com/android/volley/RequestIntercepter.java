// Stand-in for com.android.volley.RequestIntercepter of the app's in-house Volley fork (outside code, not served):
// the hook registered through VolleySingleton.registerIntercepter; RequestQueue calls it for every request.
package com.android.volley;

public interface RequestIntercepter {

    /** false：不发请求，直接以 NoConnectionError 失败 */
    boolean isNetworkReachable();

    /** true：本请求的开始/成功/失败回调给拦截器 */
    boolean isRequestOnIntercept(String url, String bizId);

    void networkOnStart(String url, String bizId, String param);

    void networkOnSuccess(String url, String bizId, int code, String response);

    void networkOnFail(String url, String bizId, String call, int code, String error);

    void networkOnTimeoutFail(String url, String bizId, String call, int code, String error);

    void networkOnCodeFail(String url, String bizId, String call, String param, int code, String errMsg);
}
