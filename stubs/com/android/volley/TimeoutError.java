// Stand-in for com.android.volley.TimeoutError of the app's in-house Volley fork (outside code, not served): the connect/read timeout ran out on the last try.
package com.android.volley;

public class TimeoutError extends VolleyError {
    public TimeoutError() {
    }
}
