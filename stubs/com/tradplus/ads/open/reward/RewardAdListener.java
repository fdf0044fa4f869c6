// Stand-in for com.tradplus.ads.open.reward.RewardAdListener (TradPlus SDK, outside SDK, not served).
package com.tradplus.ads.open.reward;

import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.TradPlusStandIn;

public interface RewardAdListener extends TradPlusStandIn.FullScreenListener {

    void onAdReward(TPAdInfo tpAdInfo);
}
