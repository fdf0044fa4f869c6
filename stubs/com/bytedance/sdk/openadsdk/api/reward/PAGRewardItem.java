// Stand-in for com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem (Pangle SDK, outside SDK, not served): the reward
// granted (no members used).
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardItem {

    /**
     * No getters here, unlike Pangle's.
     */
    private final int rewardAmount;
    private final String rewardName;

    PAGRewardItem(int rewardAmount, String rewardName) {
        this.rewardAmount = rewardAmount;
        this.rewardName = rewardName;
    }
}
