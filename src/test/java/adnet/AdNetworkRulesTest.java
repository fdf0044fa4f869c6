package adnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.adapters.MaticooSdkManager;
import com.ads.adapters.SdkManager;
import com.ads.adapters.TTInitManager;
import com.adv.core.AdsManager;
import com.adv.core.AdzController;
import com.jh.sdk.AdConfigManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.Collections;
import java.util.Scanner;

import config.AdzConfig;
import launch.AppRunner;

/** The branches where adapters or the core differ from the common path of AdNetworkAdaptersTest. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkRulesTest {

    AdNetworkAdaptersTest row(String job, int type, int plat, String ids, String network, Class<?> standIn) {
        return new AdNetworkAdaptersTest(job, type, plat, ids, network, standIn);
    }

    @After
    public void settle() {
        AppRunner.idle(500);
    }

    @Test
    public void tradPlusInterstitialAndRewardedAreNotRequestedOnAndroid15() {
        for (Object[] r : new Object[][]{{AdzConfig.ADZ_TYPE_INTERSTITIAL, 28401}, {AdzConfig.ADZ_TYPE_VIDEO, 744}}) {
            AdNetworkAdaptersTest t = row("TradPlus", (Integer) r[0], (Integer) r[1], "tp_app,tp_pid", "TradPlus",
                    com.tradplus.ads.open.TradPlusStandIn.class);
            com.tradplus.ads.open.TradPlusStandIn.failNextLoad = true;
            AdzController c = t.controller();
            t.loadRound(c, false);
            assertEquals(Collections.singletonList("failed"), t.events.list);
            assertTrue("the stand-in was never asked", com.tradplus.ads.open.TradPlusStandIn.failNextLoad);
            com.tradplus.ads.open.TradPlusStandIn.failNextLoad = false;
            c.destroy();
        }
    }

    @Test
    public void adInitStartsThePangleOblatecAndMaticooSdksTheConfigNames() throws Exception {
        AdNetworkAdaptersTest.activity = AdNetworkAdaptersTest.activity == null ? AppRunner.start().get()
                : AdNetworkAdaptersTest.activity;
        String config = "{\"appId\":\"a\",\"adzs\":[{\"adzId\":\"9\",\"adzCode\":\"SPLASH\",\"adzType\":2,\"plats\":["
                + "{\"platId\":635,\"adIdVals\":\"pag_app,pag_splash\"},{\"platId\":359,\"adIdVals\":\"ob_key,ob_pid\"},"
                + "{\"platId\":870,\"adIdVals\":\"maticoo_app\"}]}]}";
        AdConfigManager.getInstance().setConfig(config);
        try {
            AdsManager.getInstance().init(Robolectric.buildActivity(android.app.Activity.class).setup().get());
            AppRunner.idle(500);
            assertTrue("Pangle (TTInitManager)", TTInitManager.getInstance().isInit());
            assertTrue("oblatec (AdsSdkAdapter)", SdkManager.getInstance().isInit());
            assertTrue("Maticoo (MaticooSdkAdapter)", MaticooSdkManager.getInstance().isInit());
        } finally {
            try (InputStream in = AdNetworkAdaptersTest.activity.getAssets().open("ads_config.json")) {
                AdConfigManager.getInstance().setConfig(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            }
            AdsManager.getInstance().init(AdNetworkAdaptersTest.activity);
        }
    }
}
