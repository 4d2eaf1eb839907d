// Stand-in store behind the Play Billing stand-in (no real library has this class): it lists one in-app
// product, "ad_free", and owns no purchase, so the app sees an unpaid user.
// TEST HOOK: only tests call this. Nothing in the app may call addOwnedPurchase or reset.
package com.android.billingclient.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class StandInStore {
    private static final List<Purchase> OWNED = new ArrayList<>();

    private StandInStore() {
    }

    /** Only tests call this: the store owns {@code purchase} from now on, until {@link #reset()}. */
    public static synchronized void addOwnedPurchase(@NonNull Purchase purchase) {
        OWNED.add(purchase);
    }

    /** Only tests call this: back to the unpaid store (no owned purchase). */
    public static synchronized void reset() {
        OWNED.clear();
    }

    static synchronized List<Purchase> ownedPurchases() {
        return new ArrayList<>(OWNED);
    }

    @Nullable
    static synchronized Purchase findByToken(String token) {
        for (Purchase purchase : OWNED) {
            if (purchase.getPurchaseToken().equals(token)) return purchase;
        }
        return null;
    }

    static synchronized boolean owns(String productId) {
        for (Purchase purchase : OWNED) {
            if (purchase.getProducts().contains(productId)) return true;
        }
        return false;
    }

    /** The catalogue: only "ad_free", an in-app product. */
    @Nullable
    static ProductDetails listedProduct(String productId, String productType) {
        if ("ad_free".equals(productId) && BillingClient.ProductType.INAPP.equals(productType)) {
            return new ProductDetails("ad_free", BillingClient.ProductType.INAPP, "Ad free");
        }
        return null;
    }
}
