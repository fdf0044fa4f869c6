// Stand-in for the oblatec ad SDK internals (repackaged Dagger / javax.inject / Retrofit) (outside SDK, not served): io.oblatec.internal.dagger.MembersInjector, called members only.
package io.oblatec.internal.dagger;

/** dagger.MembersInjector. */
public interface MembersInjector<T> {
    void injectMembers(T instance);
}
