// Stand-in for Google Play Billing (outside SDK, not served here): what to buy.
package com.android.billingclient.api;

public final class BillingFlowParams {
    final String productId;
    final String accountId;

    private BillingFlowParams(String productId, String accountId) {
        this.productId = productId;
        this.accountId = accountId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String productId;
        private String accountId;

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }

        public Builder setObfuscatedAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(productId, accountId);
        }
    }
}
