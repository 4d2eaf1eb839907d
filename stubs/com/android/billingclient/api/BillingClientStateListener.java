// Stand-in for Google Play Billing's BillingClientStateListener: told when a connection is set up or lost; not the real library.
package com.android.billingclient.api;

import androidx.annotation.NonNull;

public interface BillingClientStateListener {
    void onBillingSetupFinished(@NonNull BillingResult billingResult);

    void onBillingServiceDisconnected();
}
