/*
 * Reads the timeout under the key cacheTimeout; for example, a stored 30000 means 30 seconds.
 */
package prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 缓存超时（毫秒），存于统计配置的 SharedPreferences；未存过时为构造时给的默认值。
 */
public class TimeoutCache extends IntPrefCache {

    public TimeoutCache(Future<SharedPreferences> prefs, int defaultValue) {
        super(prefs, "cacheTimeout", defaultValue);
    }
}
