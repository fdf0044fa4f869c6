package app.onlineconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.feature.helpers.ConfigEventFilter;

import com.common.common.UserAppHelper;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** What the online config keeps between launches: the AB events still to upload and the cached side files. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigStorageTest {

    // One AB event uploaded while another waits for a retry: the next launch has only the waiting event to upload.
    @Test
    public void uploadedAbEventLeavesOnlyWaitingEventsForTheNextLaunch() {
        OnlineConfigCache cache = new OnlineConfigCache();
        cache.saveAbData(JsonParser.parseString("{\"level_tip\":\"{}\",\"welcome_tip\":\"{}\"}").getAsJsonObject());
        cache.getConfigParams("welcome_tip");
        cache.setRetryCount("level_tip", "1");
        cache.removeEvent("welcome_tip", true);

        OnlineConfigCache nextLaunch = new OnlineConfigCache();
        nextLaunch.getConfigParams("welcome_tip");
        assertEquals(Collections.singletonList("level_tip"), nextLaunch.getAbKeyList());
        assertEquals(0, nextLaunch.getRetryCount("level_tip"));
    }

    // The cached side-file mapper names the event filter's file: the filter takes that file's content.
    @Test
    public void cachedEventFilterSideFileFiltersItsEvents() {
        ConfigUtils.writeContentToFile(UserAppHelper.curApp(), "RCFOSSConfigMapper", "{\"nds_event_filter\":\"filter_file\"}");
        ConfigUtils.writeContentToFile(UserAppHelper.curApp(), "filter_file", ConfigUtils.encodeData("x"));
        OssConfigLoader.loadOssMap(new ConcurrentHashMap<>());
        assertTrue(ConfigEventFilter.getInstance().isEventInFilter("x"));
        ConfigEventFilter.getInstance().parseEventFilter(null);
    }
}
