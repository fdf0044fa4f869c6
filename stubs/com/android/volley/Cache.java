// Stand-in for com.android.volley.Cache of the app's in-house Volley fork (outside code, not served).
// Only the Entry type that Response.success and HttpHeaderParser.parseCacheHeaders carry; nothing is cached.
package com.android.volley;

import java.util.Map;

public interface Cache {

    class Entry {
        public byte[] data;
        public Map<String, String> responseHeaders;
    }
}
