// Stand-in for Google Play Billing Library 7.1.1 (com.android.billingclient:billing, outside SDK, not served here):
// one listed product as the store shows it: a one-time product has one purchase offer, a subscription one offer (its
// token is what launchBillingFlow takes) with one pricing phase.
package com.android.billingclient.api;

import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.List;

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

    /** The one-time offer; null for a subscription */
    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return isSubscription() ? null : new OneTimePurchaseOfferDetails(listed);
    }

    /** The subscription's offers; null for a one-time product */
    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return isSubscription() ? Collections.singletonList(new SubscriptionOfferDetails(productId, listed)) : null;
    }

    private boolean isSubscription() {
        return BillingClient.ProductType.SUBS.equals(listed.get("type").getAsString());
    }

    /** The listed price, as a one-time offer and a pricing phase give it */
    abstract static class ListedPrice {
        private final JsonObject listed;

        ListedPrice(JsonObject listed) {
            this.listed = listed;
        }

        public String getFormattedPrice() {
            return listed.get("formattedPrice").getAsString();
        }

        public String getPriceCurrencyCode() {
            return listed.get("priceCurrencyCode").getAsString();
        }
    }

    public static final class OneTimePurchaseOfferDetails extends ListedPrice {
        OneTimePurchaseOfferDetails(JsonObject listed) {
            super(listed);
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String productId;
        private final JsonObject listed;

        SubscriptionOfferDetails(String productId, JsonObject listed) {
            this.productId = productId;
            this.listed = listed;
        }

        /**
         * The library returns an opaque token issued by Play; this stub builds it from the product
         * id, so it is the same on every call.
         */
        public String getOfferToken() {
            return "offer-" + productId;
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases(Collections.singletonList(new PricingPhase(listed)));
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase extends ListedPrice {
        PricingPhase(JsonObject listed) {
            super(listed);
        }
    }
}
