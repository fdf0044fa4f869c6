// Stand-in for com.bytedance.sdk.openadsdk.api.init.PAGConfig (Pangle SDK, outside SDK, not served): init settings.
package com.bytedance.sdk.openadsdk.api.init;

public class PAGConfig {

    final String appId;
    final int gdprConsent;

    private PAGConfig(Builder builder) {
        appId = builder.appId;
        gdprConsent = builder.gdprConsent;
    }

    public static class Builder {
        private String appId;
        private boolean supportMultiProcess;
        private int gdprConsent = -1;
        private String userData;
        private String adxId;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder setGDPRConsent(int gdprConsent) {
            this.gdprConsent = gdprConsent;
            return this;
        }

        public Builder setUserData(String userData) {
            this.userData = userData;
            return this;
        }

        public Builder setAdxId(String adxId) {
            this.adxId = adxId;
            return this;
        }

        /**
         * supportMultiProcess, user data and adx id stay in the builder, and PAGSdk.init here
         * reads no config field.
         */
        public PAGConfig build() {
            return new PAGConfig(this);
        }
    }
}
