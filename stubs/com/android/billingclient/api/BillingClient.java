// Stand-in for Google Play Billing Library 7.1.1 (com.android.billingclient:billing, outside SDK, not served here):
// the members the app calls, in the library's signatures. Connects at once; a purchase flow does not go through
// (USER_CANCELED) unless setPaid(true) was called, then it answers OK with a new Purchase, which queryPurchasesAsync
// lists until it is consumed. Listeners are called on the main looper. It keeps the purchase tokens it issued
// (issued(): the store's purchase check that the pay server stand-in makes) and answers product details from the
// store's listing of the app's products (listing.json beside this file: a product is found under its own type only).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BillingClient {

    /**
     * Only four of the library's many response codes exist in this stub.
     */
    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static volatile boolean paid;
    private static final List<Purchase> owned = new ArrayList<>();
    private static final AtomicInteger orderNo = new AtomicInteger();
    /** purchase token -> product id, for every purchase this store issued */
    private static final Map<String, String> issued = new ConcurrentHashMap<>();

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** The one switch, for tests: true makes purchase flows go through. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /**
     * The context is ignored here.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /**
     * Always reports OK right away on the main looper and never calls
     * onBillingServiceDisconnected, unlike the library, whose setup result depends on the Play
     * Store service.
     */
    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        post(() -> stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, "")));
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /** Buys the first product of the params for the account id they carry. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String productId = params.productDetailsParamsList.get(0).productDetails.getProductId();
        final BillingResult result;
        final List<Purchase> purchases;
        if (paid) {
            Purchase purchase = new Purchase("GPA.0000-" + orderNo.incrementAndGet(), UUID.randomUUID().toString(),
                    productId, params.obfuscatedAccountId, System.currentTimeMillis());
            synchronized (owned) {
                owned.add(purchase);
            }
            issued.put(purchase.getPurchaseToken(), productId);
            result = new BillingResult(BillingResponseCode.OK, "");
            purchases = Collections.singletonList(purchase);
        } else {
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "not paid");
            purchases = null;
        }
        post(() -> listener.onPurchasesUpdated(result, purchases));
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** Purchases not consumed yet, of the params' product type */
    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        JsonObject listing = listing();
        final List<Purchase> list = new ArrayList<>();
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (params.productType.equals(type(listing, purchase.getProducts().get(0)))) {
                    list.add(purchase);
                }
            }
        }
        post(() -> responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    /** The store's purchase check (what the pay server asks the store): was this token issued for this product? */
    public static boolean issued(String purchaseToken, String productId) {
        return productId != null && productId.equals(issued.get(purchaseToken));
    }

    /** Details of the listed products among the params' products (an unlisted one, or one of another type, is left out) */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> list = new ArrayList<>();
        JsonObject listing = listing();
        for (QueryProductDetailsParams.Product product : params.productList) {
            if (product.productType.equals(type(listing, product.productId))) {
                list.add(new ProductDetails(product.productId, listing.getAsJsonObject(product.productId)));
            }
        }
        post(() -> responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list));
    }

    /** Consumes a purchase (it leaves queryPurchasesAsync); ITEM_NOT_OWNED for a token not owned. */
    public void consumeAsync(ConsumeParams params, final ConsumeResponseListener responseListener) {
        final String token = params.purchaseToken;
        boolean found = false;
        synchronized (owned) {
            for (int i = owned.size() - 1; i >= 0; i--) {
                if (owned.get(i).getPurchaseToken().equals(token)) {
                    owned.remove(i);
                    found = true;
                }
            }
        }
        final BillingResult result = new BillingResult(found ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, "");
        post(() -> responseListener.onConsumeResponse(result, token));
    }

    private void post(Runnable runnable) {
        handler.post(runnable);
    }

    private static String type(JsonObject listing, String productId) {
        return listing.has(productId) ? listing.getAsJsonObject(productId).get("type").getAsString() : null;
    }

    private static JsonObject listing() {
        File file = new File(System.getProperty("basedir", System.getProperty("user.dir")),
                "stubs/com/android/billingclient/api/listing.json");
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("store listing not readable: " + file, e);
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The params are ignored.
         */
        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Builds even with a null listener and without enablePendingPurchases, both of which the
         * library's build rejects with an exception.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
