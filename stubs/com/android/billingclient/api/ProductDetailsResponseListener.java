// Stand-in for Google Play Billing Library 7.1.1 (com.android.billingclient:billing, outside SDK, not served here).
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);
}
