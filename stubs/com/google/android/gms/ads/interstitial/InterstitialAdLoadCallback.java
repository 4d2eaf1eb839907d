// Stand-in for Google Mobile Ads' InterstitialAdLoadCallback: load events of an interstitial ad; not the real library.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
