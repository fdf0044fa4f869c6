/*
 * Validates a JSON object of event properties by walking its keys once and stopping at the first
 * bad entry. It logs a warning and returns false for an empty key or for a value that is not a
 * string, number, boolean, Date, JSONArray, JSONObject or JSON null.
 */
package p;

import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 属性检查：键不能为空，值只能是字符串、数字、布尔、日期、JSON 数组或对象。
 */
public class PropertyChecker {

    public static boolean checkProperty(JSONObject properties) {
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (key == null || key.length() == 0) {
                Logger2.w("NDStatistic.PropertyChecker", "Empty property name is not allowed.");
                return false;
            }
            Object value = properties.opt(key);
            // The first unsupported value ends the walk, so keys after it are never inspected.
            if (!(value instanceof String || value instanceof Number || value instanceof Boolean
                    || value instanceof Date || value instanceof JSONArray || value instanceof JSONObject
                    || value == JSONObject.NULL)) {
                Logger2.w("NDStatistic.PropertyChecker", "Property value of " + key + " has an unsupported type: " + value);
                return false;
            }
        }
        return true;
    }
}
