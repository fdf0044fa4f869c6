// Stand-in for com.android.volley.toolbox.Volley of the app's in-house Volley fork (outside code, not served).
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.RequestQueueConfig;
import com.android.volley.RequestStatusRecord;

public class Volley {

    /**
     * The context is ignored here, while Volley uses it to place its disk cache.
     */
    public static RequestQueue newRequestQueue(Context context, RequestQueueConfig config) {
        return new RequestQueue(config);
    }

    /** fork：最近一次完成的请求是否成功、业务名；还没有时为 null */
    public static RequestStatusRecord.RecentStatus getRecentRequestInfo() {
        return RequestStatusRecord.getRecentStatus();
    }
}
