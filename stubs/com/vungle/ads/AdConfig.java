// Stand-in for com.vungle.ads.AdConfig (Vungle SDK, outside SDK, not served): per-ad options, none used here.
package com.vungle.ads;

public class AdConfig {
}
