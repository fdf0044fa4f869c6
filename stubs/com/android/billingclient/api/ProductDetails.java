// Stand-in for Google Play Billing (outside SDK, not served here): one listed product as the store shows it.
package com.android.billingclient.api;

import com.google.gson.JsonObject;

public final class ProductDetails {
    private final String productId;
    private final JsonObject listed;

    ProductDetails(String productId, JsonObject listed) {
        this.productId = productId;
        this.listed = listed;
    }

    public String getProductId() {
        return productId;
    }

    public String getName() {
        return listed.get("name").getAsString();
    }

    public String getFormattedPrice() {
        return listed.get("formattedPrice").getAsString();
    }

    public String getPriceCurrencyCode() {
        return listed.get("priceCurrencyCode").getAsString();
    }
}
