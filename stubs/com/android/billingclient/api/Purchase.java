// Stand-in for Google Play Billing's Purchase: products, state, acknowledgement and token of one purchase; not the real library.
// The public constructor is for tests, which hand purchases to StandInStore.addOwnedPurchase.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }

    private final List<String> products;
    private final int purchaseState;
    private volatile boolean acknowledged;
    private final String purchaseToken;

    public Purchase(@NonNull List<String> products, int purchaseState, boolean acknowledged,
                    @NonNull String purchaseToken) {
        this.products = Collections.unmodifiableList(new ArrayList<>(products));
        this.purchaseState = purchaseState;
        this.acknowledged = acknowledged;
        this.purchaseToken = purchaseToken;
    }

    @NonNull
    public List<String> getProducts() {
        return products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @NonNull
    public String getPurchaseToken() {
        return purchaseToken;
    }

    /**
     * Marks this same object as acknowledged. A Play Billing Purchase never changes after it is
     * made; only a new purchases query shows the acknowledgement.
     */
    void markAcknowledged() {
        acknowledged = true;
    }

    @NonNull
    @Override
    public String toString() {
        return "Purchase(" + products + ", state=" + purchaseState + ", acknowledged=" + acknowledged
                + ", token=" + purchaseToken + ")";
    }
}
