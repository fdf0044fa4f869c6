// Stand-in for com.android.volley.AuthFailureError of the app's in-house Volley fork (outside code, not served): an exception thrown by getParams/getHeaders, or an HTTP 401/403 answer.
package com.android.volley;

public class AuthFailureError extends VolleyError {
    public AuthFailureError() {
    }

    public AuthFailureError(NetworkResponse response) {
        super(response);
    }
}
