// Stand-in for com.android.volley.RequestQueue of the app's in-house Volley fork (outside code, not served).
// Each added request runs on one of the queue's worker threads over HttpURLConnection, with the timeouts and
// retries of its RetryPolicy; results go back on the main looper. Every request is shown to the interceptor
// registered through VolleySingleton.registerIntercepter. Hosts ending with ".example" go to the server named by
// the system property game.server (see ServerUrl).
package com.android.volley;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public class RequestQueue {
    private static final String TAG = "Volley";
    private static final AtomicInteger QUEUE_COUNT = new AtomicInteger();

    private final ExecutorService mExecutor;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private volatile ThreadPriorityEnum mThreadPriority = ThreadPriorityEnum.BACKGROUND;

    public RequestQueue(RequestQueueConfig config) {
        final int queueNo = QUEUE_COUNT.incrementAndGet();
        final AtomicInteger threadNo = new AtomicInteger();
        mExecutor = Executors.newFixedThreadPool(config.getThreadPoolSize(), r -> {
            Thread t = new Thread(r, "Volley-" + queueNo + "-NetworkDispatcher-" + threadNo.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
    }

    public void setThreadPriority(ThreadPriorityEnum priority) {
        mThreadPriority = priority;
    }

    public <T> Request<T> add(final Request<T> request) {
        mExecutor.execute(() -> {
            Process.setThreadPriority(mThreadPriority.getPriority());
            dispatch(request);
        });
        return request;
    }

    private <T> void dispatch(final Request<T> request) {
        if (request.isCanceled()) {
            return;
        }
        final String url = request.getUrl();
        final String bizId = request.getBizName();
        final String call = request.getRequestUUID();
        final RequestIntercepter intercepter = VolleySingleton.getIntercepter();
        final boolean intercept = intercepter != null && intercepter.isRequestOnIntercept(url, bizId);
        String param = "";
        try {
            byte[] body = request.getBody();
            if (body != null) {
                param = new String(body, StandardCharsets.UTF_8);
            }
            if (intercept) {
                intercepter.networkOnStart(url, bizId, param);
            }
            if (intercepter != null && !intercepter.isNetworkReachable()) {
                throw new NoConnectionError(null);
            }
            NetworkResponse networkResponse = perform(request, body);
            int code = networkResponse.statusCode;
            if (code == 401 || code == 403) {
                throw new AuthFailureError(networkResponse);
            }
            if (code < 200 || code > 299) {
                throw new ServerError(networkResponse);
            }
            RequestStatusRecord.record(bizId, true);
            if (intercept) {
                intercepter.networkOnSuccess(url, bizId, code, new String(networkResponse.data, StandardCharsets.UTF_8));
            }
            final Response<T> response = request.parseNetworkResponse(networkResponse);
            mMainHandler.post(() -> {
                if (request.isCanceled()) {
                    return;
                }
                if (response.isSuccess()) {
                    request.deliverResponse(response.result);
                } else {
                    request.deliverError(response.error);
                }
            });
        } catch (VolleyError error) {
            fail(request, error, intercept ? intercepter : null, url, bizId, call, param);
        } catch (Exception e) {
            fail(request, new VolleyError(e), intercept ? intercepter : null, url, bizId, call, param);
        }
    }

    private void fail(final Request<?> request, final VolleyError error, RequestIntercepter intercepter,
                      String url, String bizId, String call, String param) {
        Log.d(TAG, "request fail " + url + " : " + error);
        RequestStatusRecord.record(bizId, false);
        if (intercepter != null) {
            NetworkResponse nr = error.networkResponse;
            int code = nr != null ? nr.statusCode : 0;
            String msg = String.valueOf(error.getMessage());
            if (error instanceof TimeoutError) {
                intercepter.networkOnTimeoutFail(url, bizId, call, code, msg);
            } else if (nr != null) {
                intercepter.networkOnCodeFail(url, bizId, call, param, code,
                        new String(nr.data, StandardCharsets.UTF_8));
            } else {
                intercepter.networkOnFail(url, bizId, call, code, msg);
            }
        }
        mMainHandler.post(() -> {
            if (!request.isCanceled()) {
                request.deliverError(error);
            }
        });
    }

    /** 发送一次请求；超时按 RetryPolicy 重试 */
    private NetworkResponse perform(Request<?> request, byte[] body) throws VolleyError {
        String target = ServerUrl.rewrite(request.getUrl());
        boolean encrypt = request.useFrameworkEncryption() && VolleySingleton.hasEncryptionData();
        while (true) {
            RetryPolicy policy = request.getRetryPolicy();
            HttpURLConnection conn = null;
            try {
                Log.d(TAG, (request.getMethod() == Request.Method.POST ? "POST " : "GET ") + target
                        + " biz=" + request.getBizName() + " frameworkEncryption=" + encrypt);
                conn = (HttpURLConnection) new URL(target).openConnection();
                conn.setConnectTimeout(policy.getCurrentTimeout());
                conn.setReadTimeout(policy.getCurrentTimeout());
                conn.setUseCaches(false);
                conn.setDoInput(true);
                for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
                    // 名字是隐藏字符串时为空，空名字的头发不出去
                    if (header.getKey() != null && !header.getKey().isEmpty()) {
                        conn.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                if (request.getMethod() == Request.Method.POST) {
                    conn.setRequestMethod("POST");
                    if (body != null) {
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-Type", request.getBodyContentType());
                        try (OutputStream out = conn.getOutputStream()) {
                            out.write(body);
                        }
                    }
                } else {
                    conn.setRequestMethod("GET");
                }
                int code = conn.getResponseCode();
                Map<String, String> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
                for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                    if (h.getKey() != null && !h.getValue().isEmpty()) {
                        headers.put(h.getKey(), h.getValue().get(0));
                    }
                }
                InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
                return new NetworkResponse(code, readAll(in), headers);
            } catch (SocketTimeoutException e) {
                policy.retry(new TimeoutError());
            } catch (IOException e) {
                throw new NoConnectionError(e);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (InputStream input = in) {
            return input.readAllBytes();
        }
    }
}
