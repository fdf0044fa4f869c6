/*
 * Process-wide holder for a list of event names taken from a config JSON value, answering whether
 * a given name is on that list. parseEventFilter replaces the whole array at once, and
 * isEventInFilter reads the volatile field into a local copy. A lookup therefore sees either the
 * old list or the new one. Until a non-empty value is parsed, no event matches.
 */
package app.feature.helpers;

import android.text.TextUtils;

import com.common.common.utils.LogUtils;
import com.google.gson.JsonElement;

/*
 配置的事件过滤
*/
public class ConfigEventFilter {
    private static ConfigEventFilter instance = new ConfigEventFilter();
    private volatile String[] filterEvents;

    private ConfigEventFilter() {
    }

    public static ConfigEventFilter getInstance() {
        return instance;
    }

    public boolean isEventInFilter(String eventName) {
        String[] filterEvents = this.filterEvents;
        if(filterEvents == null || filterEvents.length == 0) {
            return false;
        }
        for(int i = 0; i < filterEvents.length; i++) {
            // A null eventName throws here once the list is non-empty.
            if(eventName.equals(filterEvents[i])) {
                return true;
            }
        }
        return false;
    }

    public void parseEventFilter(JsonElement value) {
        LogUtils.LogD("StatisticFilterFromConfig","eventFilter:" + value);
        if(value == null) {
            filterEvents = null;
            return;
        }
        String filters = value.getAsString();
        if(TextUtils.isEmpty(filters)) {
            filterEvents = null;
        } else {
            filters = filters.replace("", ",");
            filterEvents = filters.split(",");
        }
    }
}
