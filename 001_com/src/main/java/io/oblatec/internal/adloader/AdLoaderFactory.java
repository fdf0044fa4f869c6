/*
 * Builds AdLoader instances for dependency injection. get() pulls a config, an event logger and a
 * coroutine scope from its providers and passes them to the constructor. It then sets the
 * RetryManager provider on the new loader through AdLoaderMembersInjector. The retry manager is
 * handed over as a provider rather than as an instance, so get() itself never resolves a
 * RetryManager.
 */
package io.oblatec.internal.adloader;

import io.oblatec.internal.adrequest.AdRequestConfig;
import io.oblatec.internal.adrequest.RetryManager;
import io.oblatec.internal.events.AdEventLogger;
import io.oblatec.internal.inject.Provider;
import io.oblatec.internal.daggerinternal.Factory;
import io.oblatec.sdk.advertisement.AdLoader;

import kotlinx.coroutines.V_2;

public final class AdLoaderFactory implements Factory<AdLoader> {
    public final Provider<AdRequestConfig> adRequestProvider;
    public final Provider<AdEventLogger> eventLoggerProvider;
    public final Provider<V_2> coroutineScopeProvider;
    public final Provider<RetryManager> retryManagerProvider;

    public AdLoaderFactory(
            Provider<AdRequestConfig> adRequestProvider,
            Provider<AdEventLogger> eventLoggerProvider,
            Provider<V_2> coroutineScopeProvider,
            Provider<RetryManager> retryManagerProvider) {
        this.adRequestProvider = adRequestProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.retryManagerProvider = retryManagerProvider;
    }

    public static AdLoaderFactory create(
            Provider<AdRequestConfig> adRequestProvider,
            Provider<AdEventLogger> eventLoggerProvider,
            Provider<V_2> coroutineScopeProvider,
            Provider<RetryManager> retryManagerProvider) {
        return new AdLoaderFactory(adRequestProvider, eventLoggerProvider, coroutineScopeProvider, retryManagerProvider);
    }

    /**
     * Builds a loader without member injection, so callers that use this directly must set
     * retryManagerProvider themselves.
     */
    public static AdLoader newInstance(
            AdRequestConfig adRequestConfig,
            AdEventLogger eventLogger,
            V_2 coroutineScope) {
        return new AdLoader(adRequestConfig, eventLogger, coroutineScope);
    }

    @Override
    public AdLoader get() {
        // Each call asks every provider again, so whether loaders share a config, logger or scope
        // depends on those providers.
        AdLoader instance = newInstance(adRequestProvider.get(), eventLoggerProvider.get(), coroutineScopeProvider.get());
        // Must come after construction, because this field is assigned on the finished object and
        // is not a constructor argument.
        AdLoaderMembersInjector.injectRetryManagerProvider(instance, retryManagerProvider);
        return instance;
    }
}
