// Stand-in for the oblatec ad SDK internals (repackaged Dagger / javax.inject / Retrofit) (outside SDK, not served): io.oblatec.internal.events.AdEventLogger, called members only.
package io.oblatec.internal.events;

/** Ad event logger. */
public class AdEventLogger {
}
