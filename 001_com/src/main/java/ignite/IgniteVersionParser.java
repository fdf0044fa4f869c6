/*
 * Reads a JSON response into an IgniteVersion. The version string comes from data.igniteVersion,
 * and the GET_PROPERTY flag is true only when data.features holds an entry whose type equals
 * GET_PROPERTY, ignoring case.
 */
package ignite;

import model.IgniteVersion;
import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class IgniteVersionParser {
    public static IgniteVersion parseIgniteVersion(JSONObject jsonObject) {
        String igniteVersion = "";
        // Starts true, but every branch below that finds no GET_PROPERTY entry sets it to false,
        // and so does the catch, so it ends true only on a match.
        boolean supportGetPropertyFeature = true;
        try {
            if (jsonObject.has("data")) {
                JSONObject data = jsonObject.optJSONObject("data");
                if (data != null) {
                    igniteVersion = data.optString("igniteVersion", "");
                    if (data.has("features")) {
                        supportGetPropertyFeature = false;
                        JSONArray features = data.optJSONArray("features");
                        if (features != null) {
                            // Scans from the last entry back, which gives the same result in
                            // either order because the loop stops at the first match. A non-object
                            // element gives null from optJSONObject, and the has call on that null
                            // throws, which lands in the catch and reports false.
                            for (int i = features.length() - 1; i >= 0; i--) {
                                JSONObject feature = features.optJSONObject(i);
                                if (feature.has("type") && "GET_PROPERTY".equalsIgnoreCase(feature.optString("type", ""))) {
                                    supportGetPropertyFeature = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        supportGetPropertyFeature = false;
                    }
                } else {
                    supportGetPropertyFeature = false;
                }
            } else {
                supportGetPropertyFeature = false;
            }

        } catch (Exception e) {
            // Any failure still returns an IgniteVersion that keeps whatever version string was
            // read before the error.
            Logger2.log("IgniteVersionParser: exception on parse: %s", e.getMessage());
            supportGetPropertyFeature = false;
        }
        return new IgniteVersion(supportGetPropertyFeature, igniteVersion);
    }
}
