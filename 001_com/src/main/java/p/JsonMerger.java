/*
 * Keys missing from from stay in into, from itself is not changed, and an empty from leaves into
 * as it was.
 */
package p;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 把一个 JSONObject 的键值并入另一个，同名键以 from 为准。
 */
public class JsonMerger {

    public static void mergeJSONObject(JSONObject from, JSONObject into) throws JSONException {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            into.put(key, from.get(key));
        }
    }
}
