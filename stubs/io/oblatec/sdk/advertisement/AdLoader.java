// Stand-in for the oblatec ad SDK (outside SDK, not served): io.oblatec.sdk.advertisement.AdLoader, called members only.
package io.oblatec.sdk.advertisement;

import io.oblatec.internal.adrequest.AdRequestConfig;
import io.oblatec.internal.adrequest.RetryManager;
import io.oblatec.internal.events.AdEventLogger;
import io.oblatec.internal.inject.Provider;

import kotlinx.coroutines.V_2;

/**
 * The SDK's ad loader; built by io.oblatec.internal.adloader.AdLoaderFactory, which also injects
 * the retry manager provider.
 */
public class AdLoader {
    public final AdRequestConfig adRequestConfig;
    public final AdEventLogger eventLogger;
    public final V_2 coroutineScope;
    public Provider<RetryManager> retryManagerProvider;

    public AdLoader(AdRequestConfig adRequestConfig, AdEventLogger eventLogger, V_2 coroutineScope) {
        this.adRequestConfig = adRequestConfig;
        this.eventLogger = eventLogger;
        this.coroutineScope = coroutineScope;
    }
}
