// Stand-in switch for the oblatec SDK stand-ins (outside SDK, not served; not an oblatec class): the one place where
// a test makes the next oblatec load fail, and the SDK's Dagger component (io.oblatec.internal.di.OblatecComponent)
// that the ad units load through, built once as the SDK builds it.
package io.oblatec.sdk;

import io.oblatec.internal.adrequest.AdRequestConfig;
import io.oblatec.internal.adrequest.RetryManager;
import io.oblatec.internal.di.OblatecComponent;
import io.oblatec.internal.events.AdEventLogger;

import kotlinx.coroutines.V_2;

public final class OblatecStandIn {

    static final String NAME = "Oblatec";
    static final int COLOR = 0xFF5D4037;
    /** Where the stand-in's audio ad is (never fetched: only its extractors are made) */
    static final String MEDIA = "https://cdn.oblatec.example/ad.m4a";

    /** Set by a test: the next AdUnit's load fails (onAvailabilityChanged(false, ...)). */
    public static boolean failNextLoad;

    private static OblatecComponent component;

    private OblatecStandIn() {
    }

    static synchronized OblatecComponent component() {
        if (component == null) {
            final AdRequestConfig config = new AdRequestConfig();
            final AdEventLogger logger = new AdEventLogger();
            final V_2 scope = new V_2();
            component = new OblatecComponent(() -> config, () -> logger, () -> scope, RetryManager::new);
        }
        return component;
    }

    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }
}
