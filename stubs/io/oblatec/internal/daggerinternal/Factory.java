// Stand-in for the oblatec ad SDK internals (repackaged Dagger / javax.inject / Retrofit) (outside SDK, not served): io.oblatec.internal.daggerinternal.Factory, called members only.
package io.oblatec.internal.daggerinternal;

import io.oblatec.internal.inject.Provider;

/** dagger.internal.Factory. */
public interface Factory<T> extends Provider<T> {
}
