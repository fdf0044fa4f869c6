// Stand-in for Google Play Billing (outside SDK, not served here). Connects at once; a purchase flow does not go
// through (USER_CANCELED) unless setPaid(true) was called, then it answers OK with a new Purchase, which
// queryPurchasesAsync lists until it is consumed. Listeners are called on the main looper. It keeps the purchase tokens
// it issued (issued(): the store's purchase check that the pay server stand-in makes) and answers product details
// from the store's listing of the app's products (listing.json beside this file).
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

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_ALREADY_OWNED = 7;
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

    /** The one switch: true makes purchase flows go through. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        ready = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult result;
        final List<Purchase> purchases;
        if (paid) {
            Purchase purchase = new Purchase("GPA.0000-" + orderNo.incrementAndGet(), UUID.randomUUID().toString(),
                    params.productId, params.accountId, System.currentTimeMillis());
            synchronized (owned) {
                owned.add(purchase);
            }
            issued.put(purchase.getPurchaseToken(), params.productId);
            result = new BillingResult(BillingResponseCode.OK, "");
            purchases = Collections.singletonList(purchase);
        } else {
            result = new BillingResult(BillingResponseCode.USER_CANCELED, "not paid");
            purchases = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onPurchasesUpdated(result, purchases);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    /** Purchases not consumed yet (both product types) */
    public void queryPurchasesAsync(String productType, final PurchasesResponseListener responseListener) {
        final List<Purchase> list;
        synchronized (owned) {
            list = new ArrayList<>(owned);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), list);
            }
        });
    }

    /** The store's purchase check (what the pay server asks the store): was this token issued for this product? */
    public static boolean issued(String purchaseToken, String productId) {
        return productId != null && productId.equals(issued.get(purchaseToken));
    }

    /** Details of the listed products among productIds (unlisted ids are left out) */
    public void queryProductDetailsAsync(List<String> productIds, final ProductDetailsResponseListener responseListener) {
        final List<ProductDetails> list = new ArrayList<>();
        JsonObject listing = listing();
        for (String id : productIds) {
            if (listing.has(id)) {
                list.add(new ProductDetails(id, listing.getAsJsonObject(id)));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), list);
            }
        });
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

    /** Consumes a purchase (it leaves queryPurchasesAsync). */
    public void consume(String purchaseToken) {
        synchronized (owned) {
            for (int i = owned.size() - 1; i >= 0; i--) {
                if (owned.get(i).getPurchaseToken().equals(purchaseToken)) {
                    owned.remove(i);
                }
            }
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
