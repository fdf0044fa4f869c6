/*
 * Static lookup table from lower-case ad network names to numeric id strings. Several aliases
 * share one id: admob and ad manager both map to 4, and fyber, inneractive and dt exchange all map
 * to 19.
 */
package app.adnetwork;

import java.util.HashMap;

public class AdNetworkIds {
    /**
     * Filled by an anonymous HashMap subclass's instance initializer. The map is public, static
     * and mutable, and its keys are case-sensitive, so a lookup with Admob returns null.
     */
    public static HashMap<String, String> networkIds = new HashMap<String, String>() {{
        put("admob", "4");
        put("ad manager", "4");
        put("amazon", "59");
        put("applovin", "8");
        put("bidmachine", "69");
        put("bigo", "524");
        put("chartboost", "29");
        put("fyber", "19");
        put("inneractive", "19");
        put("dt exchange", "19");
        put("inmobi", "80");
        put("ironsource", "18");
        put("vungle", "7");
        put("liftoff", "7");
        put("line", "522");
        put("facebook", "17");
        put("meta", "17");
        put("mbridge", "15");
        put("mintegral", "15");
        put("moloco", "549");
        put("mytarget", "33");
        put("pangle", "81");
        put("pubmatic", "513");
        put("reklamup", "70");
        put("tradplus", "58");
        put("unity", "6");
        put("verve", "50");
        put("hybid", "50");
        put("yandex", "63");
        put("zmaticoo", "542");
    }};
}
