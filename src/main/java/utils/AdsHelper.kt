package utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.common.module.storage.AppPref
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.privitra.customscreenrotation.application.BaseApplication

/**
 * Banner and interstitial ads. Ads are allowed once consent lets ads be requested and the user has
 * not bought the ad-free product.
 */
object AdsHelper {
    private const val BANNER_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    private const val INTERSTITIAL_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"
    private var interstitialAd: InterstitialAd? = null

    private fun pref() = AppPref.getInstance(BaseApplication.getInstance())

    @JvmStatic
    fun canShowAds(): Boolean =
        pref().getValue("CAN_REQUEST_ADS", false) && !pref().getValue("REMOVE_ADS_KEY", false)

    fun setCanRequestAds(canRequest: Boolean) = pref().setValue("CAN_REQUEST_ADS", canRequest)

    /**
     * Loads a banner into container; the container hides when ads are off or none is filled.
     */
    fun loadBanner(activity: Activity, container: ViewGroup) {
        if (!canShowAds()) {
            container.visibility = View.GONE
            return
        }
        val adView = AdView(activity)
        adView.setAdSize(AdSize.BANNER)
        adView.setAdUnitId(BANNER_ID)
        adView.setAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                container.visibility = View.GONE
            }
        })
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }

    /**
     * Loads one interstitial ahead, unless one is waiting already.
     */
    fun preloadInterstitial(activity: Activity) {
        if (!canShowAds() || interstitialAd != null) return
        InterstitialAd.load(activity, INTERSTITIAL_ID, AdRequest.Builder().build(),
            object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    /**
     * Shows the preloaded interstitial if there is one; after runs once it is closed, or at once
     * when there is none.
     */
    fun showInterstitial(activity: Activity, after: (() -> Unit)? = null) {
        val ad = interstitialAd
        if (ad == null || !canShowAds()) {
            after?.invoke()
            return
        }
        interstitialAd = null
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                after?.invoke()
            }
        })
        ad.show(activity)
    }
}
