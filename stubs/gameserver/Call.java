// Part of the stand-in for the game's own servers (stubs/gameserver, see GameServer): one request as the server
// received it, kept for tests and for the launcher's print-out.
package gameserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Call {
    public final long time = System.currentTimeMillis();
    public final String method;
    /** The caller's IP address */
    public final String remoteAddress;
    public final String path;
    /** Query as sent, not URL-decoded ('+' stays '+'), or "" */
    public final String rawQuery;
    public final Map<String, List<String>> headers;
    public final String body;
    /** Query parameters, not URL-decoded (the app builds its queries without encoding) */
    public final Map<String, String> query;
    /** Form fields of an application/x-www-form-urlencoded body, URL-decoded; empty otherwise */
    public final Map<String, String> form;

    volatile String name;
    volatile String payload;
    volatile boolean failed;
    volatile String reply;

    Call(String remoteAddress, String method, String path, String rawQuery, Map<String, List<String>> headers, String body,
         String contentType) {
        this.remoteAddress = remoteAddress;
        this.method = method;
        this.path = path;
        this.rawQuery = rawQuery == null ? "" : rawQuery;
        this.headers = headers;
        this.body = body;
        this.query = Collections.unmodifiableMap(split(this.rawQuery, false));
        boolean isForm = contentType != null && contentType.startsWith("application/x-www-form-urlencoded");
        this.form = Collections.unmodifiableMap(isForm ? split(body, true) : new LinkedHashMap<>());
    }

    /** Endpoint name the call was kept under */
    public String name() {
        return name;
    }

    /** What the app sent, decoded by the endpoint (e.g. the JSON inside ENCODE_DATA) */
    public String payload() {
        return payload;
    }

    /** payload() parsed as JSON */
    public JsonElement payloadJson() {
        return JsonParser.parseString(payload);
    }

    /** true when GameServer.failNext made this call fail (HTTP 500) */
    public boolean failed() {
        return failed;
    }

    /** The reply body as plain text (before any encryption), or null for a failed call */
    public String reply() {
        return reply;
    }

    public String header(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getKey().equalsIgnoreCase(name) && !entry.getValue().isEmpty()) {
                return entry.getValue().get(0);
            }
        }
        return null;
    }

    private static Map<String, String> split(String text, boolean urlDecode) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (urlDecode) {
                key = urlDecode(key);
                value = urlDecode(value);
            }
            map.put(key, value);
        }
        return map;
    }

    private static String urlDecode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return method + " " + path + (rawQuery.isEmpty() ? "" : "?…") + " [" + name + "]"
                + (failed ? " failed" : "") + (payload != null ? " payload=" + payload : "");
    }
}
