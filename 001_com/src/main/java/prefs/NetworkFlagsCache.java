/*
 * Stores the allowed network types under the key networkFlags; for example, 4G plus WIFI is 4 | 8
 * = 12.
 */
package prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 允许上报的网络类型位（2G=1, 3G=2, 4G=4, WIFI=8, 5G=16），存于统计配置的 SharedPreferences；
 * 未存过时为构造时给的默认值。
 */
public class NetworkFlagsCache extends IntPrefCache {

    public NetworkFlagsCache(Future<SharedPreferences> prefs, int defaultValue) {
        super(prefs, "networkFlags", defaultValue);
    }
}
