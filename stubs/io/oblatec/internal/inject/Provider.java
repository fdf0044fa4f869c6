// Stand-in for the oblatec ad SDK internals (repackaged Dagger / javax.inject / Retrofit) (outside SDK, not served): io.oblatec.internal.inject.Provider, called members only.
package io.oblatec.internal.inject;

/** javax.inject.Provider. */
public interface Provider<T> {
    T get();
}
