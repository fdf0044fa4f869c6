// Stand-in for com.android.volley.ServerError of the app's in-house Volley fork (outside code, not served): an HTTP answer outside 2xx.
package com.android.volley;

public class ServerError extends VolleyError {
    public ServerError(NetworkResponse response) {
        super(response);
    }
}
