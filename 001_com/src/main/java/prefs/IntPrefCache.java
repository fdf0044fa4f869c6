/*
 * Reads one int from SharedPreferences that are loaded asynchronously, falling back to a fixed
 * default.
 */
package prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 存于统计配置的 SharedPreferences 的一个整数；未存过（或读不到）时为构造时给的默认值。
 */
public class IntPrefCache {

    private final Future<SharedPreferences> prefs;
    private final String key;
    private final int defaultValue;

    protected IntPrefCache(Future<SharedPreferences> prefs, String key, int defaultValue) {
        this.prefs = prefs;
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        try {
            // get() blocks until the preferences are loaded; an interruption, a load failure or a
            // stored value that is not an int all return the default.
            return prefs.get().getInt(key, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
