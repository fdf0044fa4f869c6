package prefs;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 缓存超时（毫秒），存于统计配置的 SharedPreferences；未存过时为构造时给的默认值。
 */
public class TimeoutCache {
    private static final String KEY = "cacheTimeout";

    private final Future<SharedPreferences> prefs;
    private final int defaultValue;

    public TimeoutCache(Future<SharedPreferences> prefs, int defaultValue) {
        this.prefs = prefs;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        try {
            return prefs.get().getInt(KEY, defaultValue);
        } catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }
}
