// Stand-in for the oblatec ad SDK internals (repackaged Dagger / javax.inject / Retrofit) (outside SDK, not served): io.oblatec.internal.adrequest.RetryManager, called members only.
package io.oblatec.internal.adrequest;

/** Retry policy of ad requests. */
public class RetryManager {
}
