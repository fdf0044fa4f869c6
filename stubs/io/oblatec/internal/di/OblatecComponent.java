// Stand-in for the oblatec ad SDK internals (repackaged Dagger / javax.inject / Retrofit) (outside SDK, not served): io.oblatec.internal.di.OblatecComponent, called members only.
package io.oblatec.internal.di;

import io.oblatec.internal.adloader.AdLoaderFactory;
import io.oblatec.internal.adloader.AdLoaderMembersInjector;
import io.oblatec.internal.adrequest.AdRequestConfig;
import io.oblatec.internal.adrequest.RetryManager;
import io.oblatec.internal.events.AdEventLogger;
import io.oblatec.internal.gson.GsonConverterFactory;
import io.oblatec.internal.inject.Provider;
import io.oblatec.internal.retrofit.Retrofit;
import io.oblatec.sdk.advertisement.AdLoader;

import kotlinx.coroutines.V_2;

/**
 * The SDK's Dagger component: builds the AdLoader through the generated factory
 * (io.oblatec.internal.adloader.AdLoaderFactory) and the API Retrofit with the Gson converter
 * (io.oblatec.internal.gson.GsonConverterFactory).
 */
public final class OblatecComponent {
    private final Provider<AdRequestConfig> adRequestConfigProvider;
    private final Provider<AdEventLogger> eventLoggerProvider;
    private final Provider<V_2> coroutineScopeProvider;
    private final Provider<RetryManager> retryManagerProvider;

    public OblatecComponent(Provider<AdRequestConfig> adRequestConfigProvider, Provider<AdEventLogger> eventLoggerProvider,
            Provider<V_2> coroutineScopeProvider, Provider<RetryManager> retryManagerProvider) {
        this.adRequestConfigProvider = adRequestConfigProvider;
        this.eventLoggerProvider = eventLoggerProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.retryManagerProvider = retryManagerProvider;
    }

    public AdLoader adLoader() {
        return AdLoaderFactory.create(adRequestConfigProvider, eventLoggerProvider, coroutineScopeProvider,
                retryManagerProvider).get();
    }

    public void inject(AdLoader adLoader) {
        AdLoaderMembersInjector.create(retryManagerProvider).injectMembers(adLoader);
    }

    public Retrofit retrofit() {
        // No base URL is set here: retrofit2's build() throws IllegalStateException without one,
        // but the stub Builder accepts it.
        return new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create()).build();
    }
}
