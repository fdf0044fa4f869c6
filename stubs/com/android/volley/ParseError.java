// Stand-in for com.android.volley.ParseError of the app's in-house Volley fork (outside code, not served): a response that could not be parsed.
package com.android.volley;

public class ParseError extends VolleyError {
    public ParseError(Throwable cause) {
        super(cause);
    }
}
