// Stand-in for Google Play Billing's BillingClient: connects at once with OK and talks to StandInStore
// (lists "ad_free", owns nothing unless a test added a purchase; a purchase flow ends USER_CANCELED);
// not the real library. Every callback runs synchronously on the calling thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_TIMEOUT = -3;
        public static final int FEATURE_NOT_SUPPORTED = -2;
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_UNAVAILABLE = 3;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ERROR = 6;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;
        public static final int NETWORK_ERROR = 12;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    @Nullable
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(@Nullable PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    @NonNull
    public static Builder newBuilder(@NonNull Context context) {
        // The context is ignored here, while the real builder keeps it for the connection.
        return new Builder();
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(@NonNull BillingClientStateListener listener) {
        ready = true;
        listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
    }

    public void queryPurchasesAsync(@NonNull QueryPurchasesParams params,
                                    @NonNull PurchasesResponseListener listener) {
        if (!ready) {
            listener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<Purchase> owned = ProductType.INAPP.equals(params.getProductType())
                ? StandInStore.ownedPurchases() : new ArrayList<>();
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), owned);
    }

    public void queryProductDetailsAsync(@NonNull QueryProductDetailsParams params,
                                         @NonNull ProductDetailsResponseListener listener) {
        if (!ready) {
            listener.onProductDetailsResponse(disconnected(), new ArrayList<>());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            ProductDetails details = StandInStore.listedProduct(product.getProductId(), product.getProductType());
            if (details != null) found.add(details);
        }
        listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found);
    }

    /**
     * Returns OK (the flow "opened"), then reports the flow's end to the PurchasesUpdatedListener:
     * ITEM_ALREADY_OWNED when the store already owns one of the products, else USER_CANCELED;
     * purchases are null either way.
     */
    @NonNull
    public BillingResult launchBillingFlow(@NonNull Activity activity, @NonNull BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        BillingResult outcome = result(BillingResponseCode.USER_CANCELED, "User canceled.");
        for (BillingFlowParams.ProductDetailsParams item : params.getProductDetailsParamsList()) {
            if (StandInStore.owns(item.getProductDetails().getProductId())) {
                outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item already owned.");
            }
        }
        if (purchasesUpdatedListener != null) {
            purchasesUpdatedListener.onPurchasesUpdated(outcome, null);
        }
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(@NonNull AcknowledgePurchaseParams params,
                                    @NonNull AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            listener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        Purchase purchase = StandInStore.findByToken(params.getPurchaseToken());
        if (purchase == null) {
            listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.ITEM_NOT_OWNED, "Unknown purchase token."));
            return;
        }
        // Changes the stored Purchase object itself, so a test holding it sees isAcknowledged turn
        // true; in the real library a Purchase object does not change after acknowledgement.
        purchase.markAcknowledged();
        listener.onAcknowledgePurchaseResponse(result(BillingResponseCode.OK, ""));
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    }

    public static final class Builder {
        @Nullable
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        @NonNull
        public Builder setListener(@NonNull PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        @NonNull
        public Builder enablePendingPurchases() {
            // This does nothing here, while the real builder records that pending purchases are
            // enabled.
            return this;
        }

        @NonNull
        public BillingClient build() {
            // This builds even without a listener or enablePendingPurchases(); the real builder
            // throws IllegalArgumentException in both cases.
            return new BillingClient(listener);
        }
    }
}
