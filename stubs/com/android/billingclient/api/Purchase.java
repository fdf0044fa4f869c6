// Stand-in for Google Play Billing Library 7.1.1 (com.android.billingclient:billing, outside SDK, not served here):
// one purchase.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

public final class Purchase {
    private final String orderId;
    private final String purchaseToken;
    private final String productId;
    private final String accountId;
    private final long purchaseTime;

    Purchase(String orderId, String purchaseToken, String productId, String accountId, long purchaseTime) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.accountId = accountId;
        this.purchaseTime = purchaseTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public List<String> getProducts() {
        return Collections.singletonList(productId);
    }

    /**
     * Fixed at 1; the library reports the quantity bought.
     */
    public int getQuantity() {
        return 1;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * Always empty; the library returns Play's signature over the purchase data.
     */
    public String getSignature() {
        return "";
    }

    /** The account id the app set on the flow (here: the app's order number); null when it set none */
    public AccountIdentifiers getAccountIdentifiers() {
        return accountId == null ? null : new AccountIdentifiers(accountId);
    }
}
