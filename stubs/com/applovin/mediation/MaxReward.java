// Stand-in for com.applovin.mediation.MaxReward (AppLovin MAX SDK, outside SDK, not served): the reward (no members used).
package com.applovin.mediation;

/**
 * Empty in this stub, while MAX's MaxReward has getLabel() and getAmount().
 */
public interface MaxReward {
}
