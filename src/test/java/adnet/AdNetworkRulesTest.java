/*
 * Checks the ad-network cases that leave the shared path exercised by AdNetworkAdaptersTest: a
 * platform refused before any SDK call, the registry rule for a second adapter class under one
 * type and id, and the SDK inits and consent updates triggered by the app's ad start. Cases are
 * built as AdNetworkAdaptersTest rows, controllers and load rounds, or read straight from the
 * AdsManager singleton. The activity kept in AdNetworkAdaptersTest.activity is reused, so the app
 * starts at most once across these classes.
 */
package adnet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ads.adapters.AdsSdkAdapter;
import com.ads.adapters.MaticooSdkAdapter;
import com.ads.adapters.MintegralS2SNativeBanner;
import com.ads.adapters.MaticooSdkManager;
import com.ads.adapters.SdkAdapterBase;
import com.ads.adapters.SdkManager;
import com.ads.adapters.TTAdHotSplashAdapter;
import com.ads.adapters.TTAdSplashAdapter;
import com.ads.adapters.TTInitManager;
import com.adv.core.AdapterRegistry;
import com.adv.core.AdsManager;
import com.adv.core.AdzController;
import com.common.game.GameActHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import config.AdzConfig;
import launch.AppRunner;

/** The branches where adapters or the core differ from the common path of AdNetworkAdaptersTest. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkRulesTest {

    /**
     * Wraps the AdNetworkAdaptersTest constructor so each case reads as a table row: job name, ad
     * type, platform id, comma-separated ids, network name and the class whose load the case
     * observes.
     */
    AdNetworkAdaptersTest row(String job, int type, int plat, String ids, String network, Class<?> standIn) {
        return new AdNetworkAdaptersTest(job, type, plat, ids, network, standIn);
    }

    /**
     * Runs after every test so callbacks posted to the main looper by one test finish before the
     * next begins; without the wait a late callback could land in the next test's event list.
     */
    @After
    public void settle() {
        AppRunner.idle(500);
    }

    @Test
    public void tradPlusInterstitialAndRewardedAreNotRequestedOnAndroid15() {
        // Each pair is an ad type and the platform id the TradPlus adapter is reached under for
        // that type.
        for (Object[] r : new Object[][]{{AdzConfig.ADZ_TYPE_INTERSTITIAL, 28401}, {AdzConfig.ADZ_TYPE_VIDEO, 744}}) {
            AdNetworkAdaptersTest t = row("TradPlus", (Integer) r[0], (Integer) r[1], "tp_app,tp_pid", "TradPlus",
                    com.tradplus.ads.open.TradPlusStandIn.class);
            // Armed before the load: a load reaching TradPlusStandIn would consume this flag, so a
            // flag still set afterwards proves no request was made.
            com.tradplus.ads.open.TradPlusStandIn.failNextLoad = true;
            AdzController c = t.controller();
            t.loadRound(c, false);
            // A single failed event together with the still-armed flag shows the adapter reported
            // failure without asking the SDK.
            assertEquals(Collections.singletonList("failed"), t.events.list);
            assertTrue("the stand-in was never asked", com.tradplus.ads.open.TradPlusStandIn.failNextLoad);
            // Reset by hand because the flag is static and would otherwise carry into the next row
            // and later tests.
            com.tradplus.ads.open.TradPlusStandIn.failNextLoad = false;
            c.destroy();
        }
    }

    /** Two adapter classes of one ad type and id: the later one is reached under id * 100 + 1. */
    @Test
    public void theSecondClassOfATypeAndIdIsReachedUnderIdTimes100Plus1() {
        AdapterRegistry registry = AdsManager.getInstance().getRegistry();
        assertEquals(TTAdSplashAdapter.class, registry.find(AdzConfig.ADZ_TYPE_SPLASH, 635));
        // 635 * 100 + 1 = 63501: the hot splash adapter is the second SPLASH class under 635, so
        // it is found under the derived id while 635 keeps the first class.
        assertEquals(TTAdHotSplashAdapter.class, registry.find(AdzConfig.ADZ_TYPE_SPLASH, 63501));
        assertEquals(MintegralS2SNativeBanner.class, registry.find(AdzConfig.ADZ_TYPE_BANNER, 13601));
    }

    /** The shipped config's ad start inits the Pangle, oblatec and Maticoo SDKs; the consent reaches them. */
    @Test
    public void adStartInitsThePangleOblatecAndMaticooSdksAndTheConsentReachesThem() {
        // Starts the app only if no earlier test did, because the ad core is a singleton shared
        // across tests.
        AdNetworkAdaptersTest.activity = AdNetworkAdaptersTest.activity == null ? AppRunner.start().get()
                : AdNetworkAdaptersTest.activity;
        AppRunner.idle(500);
        // Checked after the idle so that init work posted during start has had time to run.
        assertTrue("Pangle (TTInitManager)", TTInitManager.getInstance().isInit());
        assertTrue("oblatec (AdsSdkAdapter)", SdkManager.getInstance().isInit());
        assertTrue("Maticoo (MaticooSdkAdapter)", MaticooSdkManager.getInstance().isInit());
        final List<String> told = new ArrayList<>();
        // The core's adapter array is read by reflection and patched in place, so the core calls
        // the replaced entries; the test relies on slots 0 and 1 being the oblatec and Maticoo
        // adapters.
        SdkAdapterBase[] sdks = ReflectionHelpers.getField(AdsManager.getInstance(), "sdkAdapters");
        // A shallow copy of the original entries, used only to put them back.
        SdkAdapterBase[] real = sdks.clone();
        // Subclasses that only record the call, so the consent update is observed without changing
        // any SDK's privacy state.
        sdks[0] = new AdsSdkAdapter() {
            @Override
            public void updatePrivacyStates() {
                told.add("oblatec");
            }
        };
        sdks[1] = new MaticooSdkAdapter() {
            @Override
            public void updatePrivacyStates() {
                told.add("Maticoo");
            }
        };
        try {
            // The game's first scene starts the GAME project, whose AdsAgreeGpTask reads the UMP consent.
            GameActHelper.gameFirstSenceLoadEnd();
            AppRunner.idle(1000);
        } finally {
            // Restored in finally so a failure above cannot leave the recording adapters inside
            // the shared singleton for later tests.
            System.arraycopy(real, 0, sdks, 0, real.length);
        }
        // List equality proves each adapter was told exactly once, in array order.
        assertEquals(Arrays.asList("oblatec", "Maticoo"), told);
    }
}
