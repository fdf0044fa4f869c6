/*
 * Stores the object as its JSON text under one key and parses it back on every read. Reads block
 * on the Future, and any failure, including text that will not parse, yields an empty object.
 */
package m;

import android.content.SharedPreferences;

import java.util.concurrent.Future;

import org.json.JSONObject;

/**
 * 存在 SharedPreferences 里的一个 JSONObject。get() 每次返回新的副本，没有存过时为空对象。
 */
public class PersistedJson {
    private static final String KEY = "json";

    private final Future<SharedPreferences> prefs;

    public PersistedJson(Future<SharedPreferences> prefs) {
        this.prefs = prefs;
    }

    public JSONObject get() {
        try {
            String stored = prefs.get().getString(KEY, null);
            return stored == null ? new JSONObject() : new JSONObject(stored);
        } catch (Exception e) {
            e.printStackTrace();
            return new JSONObject();
        }
    }

    public void put(JSONObject value) {
        try {
            // Passing null writes a null string, which SharedPreferences treats as removing the
            // key, so get() then returns an empty object.
            prefs.get().edit().putString(KEY, value == null ? null : value.toString()).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
