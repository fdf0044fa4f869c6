// Stand-in for com.inmobi.sdk.InMobiSdk (InMobi SDK, outside SDK, not served): the bid token call.
package com.inmobi.sdk;

import java.util.Map;

public class InMobiSdk {

    public static String getToken(Map<String, String> extras, String keywords) {
        return "inmobi-standin-token";
    }
}
