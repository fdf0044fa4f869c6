/*
 * Every read and write first blocks on the Future until the SharedPreferences are ready. Any
 * failure is printed, and reads then fall back to true.
 */
package m;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

/**
 * 存在 SharedPreferences 里的一个开关，没有存过时为 true。
 */
public class PersistedBoolean {
    private static final String KEY = "enabled";

    private final Future<SharedPreferences> prefs;

    public PersistedBoolean(Future<SharedPreferences> prefs) {
        this.prefs = prefs;
    }

    public boolean get() {
        try {
            return prefs.get().getBoolean(KEY, true);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    public void put(Boolean value) {
        try {
            // A null value is stored as false rather than removing the key.
            prefs.get().edit().putBoolean(KEY, value != null && value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
