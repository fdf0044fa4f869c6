// Stand-in for the oblatec ad SDK internals (repackaged Dagger / javax.inject / Retrofit) (outside SDK, not served): io.oblatec.internal.adrequest.AdRequestConfig, called members only.
package io.oblatec.internal.adrequest;

/** Ad request settings of an ad unit. */
public class AdRequestConfig {
}
