/*
 * Implements RemoteService on Volley: sendData wraps the JSON text in a POST request, reads the
 * raw response body as UTF-8 text, turns caching off and puts the request on the shared Volley
 * queue. Volley's callbacks pass either the body or the error's string form to the listener.
 */
package com.common.newstatistic.utils;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.nio.charset.StandardCharsets;

/**
 * 经应用的 Volley 队列发送统计数据（JSON 请求体）。
 */
public class VolleyRemoteService implements RemoteService {

    private final Context context;

    public VolleyRemoteService(Context context) {
        // Keeps the application context instead of the given one, so the service can outlive an
        // Activity that created it.
        this.context = context.getApplicationContext();
    }

    @Override
    public void sendData(String url, String data, final ResponseListener listener) {
        JsonRequest<String> request = new JsonRequest<String>(Request.Method.POST, url, data,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        listener.onResponse(response);
                    }
                }, error -> listener.onError(String.valueOf(error))) {
            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Overrides JSON parsing, so the body always comes back as plain UTF-8 text.
                return Response.success(new String(response.data, StandardCharsets.UTF_8),
                        HttpHeaderParser.parseCacheHeaders(response));
            }
        };
        request.setShouldCache(false);
        VolleySingleton.getInstance(context).addToRequestQueue(request);
    }
}
