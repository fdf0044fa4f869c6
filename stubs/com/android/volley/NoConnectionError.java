// Stand-in for com.android.volley.NoConnectionError of the app's in-house Volley fork (outside code, not served): no connection could be made.
package com.android.volley;

public class NoConnectionError extends VolleyError {
    public NoConnectionError(Throwable cause) {
        super(cause);
    }
}
