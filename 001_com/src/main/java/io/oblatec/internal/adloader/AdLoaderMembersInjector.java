/*
 * Sets the RetryManager provider field on an AdLoader that is already built. The static helper
 * lets AdLoaderFactory do the same assignment without creating an injector instance.
 */
package io.oblatec.internal.adloader;

import io.oblatec.internal.adrequest.RetryManager;
import io.oblatec.internal.dagger.MembersInjector;
import io.oblatec.internal.inject.Provider;
import io.oblatec.sdk.advertisement.AdLoader;

public final class AdLoaderMembersInjector implements MembersInjector<AdLoader> {
    public final Provider<RetryManager> retryManagerProvider;

    public AdLoaderMembersInjector(Provider<RetryManager> retryManagerProvider) {
        this.retryManagerProvider = retryManagerProvider;
    }

    public static MembersInjector<AdLoader> create(Provider<RetryManager> retryManagerProvider) {
        return new AdLoaderMembersInjector(retryManagerProvider);
    }

    public static void injectRetryManagerProvider(
            AdLoader instance,
            Provider<RetryManager> retryManagerProvider) {
        // Overwrites any provider already assigned, and stores the provider as given without
        // resolving it.
        instance.retryManagerProvider = retryManagerProvider;
    }

    @Override
    public void injectMembers(AdLoader instance) {
        injectRetryManagerProvider(instance, retryManagerProvider);
    }
}
