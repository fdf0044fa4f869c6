// Stand-in switch for the AppLovin MAX SDK stand-ins (outside SDK, not served; not a MAX class): the one place where a
// test makes the next MAX load fail, plus the ad/error/reward objects the stand-in hands to listeners.
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;

public final class MaxStandIn {

    static final String NAME = "AppLovin";
    static final int COLOR = 0xFF1565C0;

    /** Set by a test: the next MAX load (interstitial or rewarded) fails with onAdLoadFailed. */
    public static boolean failNextLoad;

    private MaxStandIn() {
    }

    static boolean takeFailNextLoad() {
        boolean fail = failNextLoad;
        failNextLoad = false;
        return fail;
    }

    static final class Ad implements MaxAd {
        private final String adUnitId;

        Ad(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public String getNetworkName() {
            return NAME;
        }

        @Override
        public String getNetworkPlacement() {
            return adUnitId;
        }

        /**
         * Every ad here reports the same fixed value, while MAX reports each impression's own
         * revenue in US dollars.
         */
        @Override
        public double getRevenue() {
            return 0.001;
        }

        @Override
        public String getRevenuePrecision() {
            return "exact";
        }
    }

    static final class Error implements MaxError {
        private final int code;
        private final String message;

        Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        @Override
        public int getCode() {
            return code;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    static final class Reward implements MaxReward {
    }
}
