// Stand-in for com.android.volley.RetryPolicy of the app's in-house Volley fork (outside code, not served).
package com.android.volley;

public interface RetryPolicy {

    int getCurrentTimeout();

    int getCurrentRetryCount();

    /** 还能重试则调整超时后返回，否则抛出 error */
    void retry(VolleyError error) throws VolleyError;
}
