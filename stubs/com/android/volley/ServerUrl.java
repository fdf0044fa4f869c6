// Part of the stand-in for the app's in-house Volley fork (outside code, not served): the one place that reads the
// system property game.server (e.g. "http://127.0.0.1:PORT"). When it is set, a URL whose host is one of the app's
// placeholder hosts (*.example, www.test.com, www.test.com.cn) goes to that base instead, keeping path and query. Other network stand-ins can call ServerUrl.rewrite too.
package com.android.volley;

public final class ServerUrl {
    public static final String PROPERTY = "game.server";

    private ServerUrl() {
    }

    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        if (base == null || base.isEmpty() || url == null) {
            return url;
        }
        int schemeEnd = url.indexOf("://");
        if (schemeEnd < 0) {
            return url;
        }
        int authStart = schemeEnd + 3;
        int authEnd = url.length();
        for (int i = authStart; i < url.length(); i++) {
            char c = url.charAt(i);
            if (c == '/' || c == '?' || c == '#') {
                authEnd = i;
                break;
            }
        }
        String host = url.substring(authStart, authEnd);
        int at = host.lastIndexOf('@');
        if (at >= 0) {
            host = host.substring(at + 1);
        }
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        host = host.toLowerCase(java.util.Locale.ROOT);
        if (!host.endsWith(".example") && !host.equals("www.test.com") && !host.equals("www.test.com.cn")) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        String rest = url.substring(authEnd);
        if (!rest.startsWith("/")) {
            rest = "/" + rest;
        }
        return base + rest;
    }
}
