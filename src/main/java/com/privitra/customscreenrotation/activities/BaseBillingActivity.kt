/*
 * Ties a one-time "ad_free" Google Play purchase to local ad preferences, and adds consent,
 * server-ad and screen-navigation helpers shared by the app's activities. A purchase check starts
 * in connectBilling, fetchAdFreeProductDetails or the connectivity receiver. Each builds or reuses
 * the single billingClient and connects it. Results come back through onPurchasesUpdated or
 * onQueryPurchasesResponse into processPurchases, which acknowledges or writes the AppPref keys
 * REMOVE_ADS_KEY, EEA_USER and IS_PURCHASE_PENDING. Most paths end in completeOnUiThread, which
 * hands control back to the subclass through completionCallback. The companion shouldShowAd flag
 * is shared by every instance and is consumed on resume.
 */
package com.privitra.customscreenrotation.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.privitra.customscreenrotation.R
import com.privitra.customscreenrotation.application.BaseApplication
import com.privitra.customscreenrotation.datalayers.retrofit.ApiInterface
import com.privitra.customscreenrotation.datalayers.retrofit.RetrofitProvider
import com.privitra.customscreenrotation.datalayers.serverad.OnAdLoaded
import com.privitra.customscreenrotation.services.OverlayServiceController
import com.common.module.model.AdDataResponse
import com.common.module.storage.AppPref
import com.google.android.ump.ConsentForm
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.GsonBuilder
import flags.FeatureFlags
import listener.OnCompleteListener
import utils.AdCache
import utils.AdsHelper
import utils.AppStatus
import utils.InterstitialAdManager
import utils.IntentKeys
import retrofit2.Callback
import retrofit2.Call
import retrofit2.Response

/**
 * Subclasses must supply layoutResId and completionCallback. The activity is the
 * PurchasesUpdatedListener of every client it builds and the PurchasesResponseListener of
 * queryInAppPurchases.
 */
abstract class BaseBillingActivity : AppCompatActivity(), PurchasesUpdatedListener,
    PurchasesResponseListener {
    /**
     * Built by connectBilling, fetchAdFreeProductDetails or the connectivity receiver.
     * processPurchases, launchPurchaseFlow, restorePurchases and queryInAppPurchases use it
     * without an isInitialized check, so one of those builders must have run first.
     */
    private lateinit var billingClient: BillingClient
    @JvmField
    var requiredPermissions: Array<String> = arrayOf()
    @JvmField
    val requestCode = 1210
    /**
     * A null purchases list with OK does nothing, so no completion fires. ITEM_ALREADY_OWNED
     * re-queries owned purchases, so the existing purchase is processed as if new. Every other
     * code, such as a user cancel, only fires completion.
     */
    override fun onPurchasesUpdated(
        p0: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        val code = p0.responseCode

        when (code) {
            BillingClient.BillingResponseCode.OK -> purchases?.let { processPurchases(it) }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> queryInAppPurchases()
            else -> completeOnUiThread()
        }
    }

    /**
     * The result code is not checked. An empty list passes through processPurchases with no pref
     * change and no completion callback.
     */
    override fun onQueryPurchasesResponse(
        p0: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        processPurchases(purchases)
    }
    override fun onResume() {
        super.onResume()

        // startBackgroundService checks the same flag again itself.
        if (FeatureFlags.instance.isBackgroundServiceEnabled()) {
            startBackgroundService()
        }

        // shouldShowAd is one-shot: it is cleared before the show call, so a second resume shows
        // nothing. The last argument is true only when ads are not removed locally and
        // AdsHelper.canShowAds() is true.
        if (shouldShowAd) {
            shouldShowAd = false
            InterstitialAdManager.getInstance(BaseApplication.getInstance())?.show(
                AppPref.getInstance(this@BaseBillingActivity).getValue("IS_FROM_PLAY_STORE", false),
                true,
                !AppPref.getInstance(this@BaseBillingActivity).getValue("REMOVE_ADS_KEY", false) && AdsHelper.canShowAds()
            )
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null layoutResId returns before setContentView, leaving the content view for the
        // subclass to set.
        val layoutRes = layoutResId ?: return
        setContentView(layoutRes)
    }
    protected abstract val layoutResId: Int?

    private val connectivityReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A restore runs only when ads are not already removed locally and
            // AdsHelper.canShowAds() returns false.
            if (
                !AppPref.getInstance(this@BaseBillingActivity).getValue("REMOVE_ADS_KEY", false)
                && !AdsHelper.canShowAds()
            ) {
                // Reuses the client if another path already built it, so listeners and state stay
                // on one instance.
                if(!this@BaseBillingActivity::billingClient.isInitialized){
                    billingClient = BillingClient.newBuilder(this@BaseBillingActivity)
                        .setListener(this@BaseBillingActivity)
                        .enablePendingPurchases()
                        .build()
                }
                // An already-ready client skips this block, so a restore runs only after a fresh
                // successful connection. A disconnect is not retried here, but the next broadcast
                // checks isReady again.
                if (!billingClient.isReady) {
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(billingResult: BillingResult) {
                            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                                restorePurchases()
                            }
                        }

                        override fun onBillingServiceDisconnected() {

                        }
                    })
                }

            }
        }
    }

    /**
     * Only an OK result changes prefs and fires completion. A failed acknowledgement leaves
     * everything as it was, with no callback. REMOVE_ADS_KEY is set before deleteMessagingToken,
     * which reads that key, so the token is deleted.
     */
    private val acknowledgeListener = AcknowledgePurchaseResponseListener { result ->
        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
            AppPref.getInstance(this@BaseBillingActivity).setValue("EEA_USER", false)
            AdsHelper.setCanRequestAds(false)
            AppPref.getInstance(this@BaseBillingActivity).setValue("REMOVE_ADS_KEY", true)
            deleteMessagingToken()
            AppPref.getInstance(this@BaseBillingActivity)
                .setValue("IS_PURCHASE_PENDING", false)
            completeOnUiThread()
        }
    }

    /**
     * Gated on the stored REMOVE_ADS_KEY, not on a parameter, so callers must write that key
     * first.
     */
    private fun deleteMessagingToken() {
        if(AppPref.getInstance(
                this@BaseBillingActivity
            )
                .getValue("REMOVE_ADS_KEY", false)){
            FirebaseMessaging.getInstance().deleteToken()
        }
    }

    /**
     * Only purchases containing "ad_free" are handled. For example, an unacknowledged PURCHASED
     * entry triggers acknowledgePurchase, and completion waits for acknowledgeListener. A PENDING
     * entry only sets IS_PURCHASE_PENDING, and UNSPECIFIED_STATE clears REMOVE_ADS_KEY and the
     * pending flag; neither fires completion. Each matching entry is handled in turn, so
     * completion can fire once per purchased entry.
     */
    private fun processPurchases(purchases: MutableList<Purchase>) {
        purchases.forEach { purchase ->
            when {
                purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED -> {
                    // This branch clears IS_PURCHASE_PENDING through acknowledgeListener. The
                    // already-acknowledged branch below leaves that flag as it is.
                    if (!purchase.isAcknowledged) {
                        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()
                        billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeListener)
                    } else {
                        AppPref.getInstance(this@BaseBillingActivity).setValue("EEA_USER", false)
                        AdsHelper.setCanRequestAds(false)
                        AppPref.getInstance(this@BaseBillingActivity).setValue("REMOVE_ADS_KEY", true)
                        deleteMessagingToken()
                        completeOnUiThread()
                    }
                }
                purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.UNSPECIFIED_STATE -> {
                    AppPref.getInstance(this@BaseBillingActivity).setValue("REMOVE_ADS_KEY", false)
                    AppPref.getInstance(this@BaseBillingActivity)
                        .setValue("IS_PURCHASE_PENDING", false)
                }
                purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.PENDING -> {
                    AppPref.getInstance(this@BaseBillingActivity)
                        .setValue("IS_PURCHASE_PENDING", true)
                }
                else -> Unit
            }
        }
    }

    /**
     * Launches a single-product flow. Its outcome arrives later in onPurchasesUpdated.
     */
    private fun launchPurchaseFlow(productDetails: ProductDetails) {
        val productDetailsParamsList = listOf(
            BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(productDetails)
                .build()
        )
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(productDetailsParamsList)
            .build()

        billingClient.launchBillingFlow(this, billingFlowParams)
    }

    /**
     * Removes any current overlay and sets IntentKeys.overlayRequested rather than starting a
     * service directly.
     */
    private fun startBackgroundService() {
        if (FeatureFlags.instance.isBackgroundServiceEnabled()) {
            OverlayServiceController.removeOverlay()
            IntentKeys.overlayRequested = true
        }
    }

    /**
     * Billing, network and consent callbacks all end here. runOnUiThread runs completionCallback
     * on the main thread whatever thread calls this, and a null callback makes it a no-op.
     */
    open fun completeOnUiThread() {
        runOnUiThread {
            completionCallback?.onComplete()
        }
    }

    /**
     * Read again at every completion, since it is a property the subclass overrides.
     */
    protected abstract val completionCallback: OnCompleteListener?
    private fun registerConnectivityReceiver() {
        // Listens for both connectivity changes and Wi-Fi state changes, and either one wakes the
        // restore check in connectivityReceiver.
        val filter = IntentFilter().apply {
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        }
        // Called from onStart, so the receiver is registered each time the activity becomes
        // visible.
        registerReceiver(connectivityReceiver, filter)
    }

    override fun onDestroy() {
        // shouldShowAd lives in the companion, so clearing it here also stops any later-resumed
        // instance from showing the pending ad.
        shouldShowAd = false
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        registerConnectivityReceiver()
    }

    override fun onStop() {
        super.onStop()
    }
    /**
     * If the client is not ready, completion fires at once. Otherwise the query's result code is
     * ignored. The first PURCHASED "ad_free" entry sets the prefs and completes. Unlike
     * processPurchases, it neither acknowledges nor writes EEA_USER. With no such entry, control
     * moves to checkConsentStatus.
     */
    private fun restorePurchases() {
        if (billingClient.isReady) {
            billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build(),
                object : PurchasesResponseListener {
                    override fun onQueryPurchasesResponse(
                        p0: BillingResult,
                        p1: MutableList<Purchase>
                    ) {
                        p1.forEach { purchase ->
                            if (purchase.products.contains("ad_free") && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                                AdsHelper.setCanRequestAds(false)
                                AppPref.getInstance(this@BaseBillingActivity)
                                    .setValue("REMOVE_ADS_KEY", true)
                                deleteMessagingToken()
                                completeOnUiThread()
                                // forEach is inline, so this return leaves
                                // onQueryPurchasesResponse itself. For a list [pending ad_free,
                                // purchased ad_free], the second entry hits, and
                                // checkConsentStatus is skipped.
                                return
                            }
                        }
                        checkConsentStatus()
                    }

                })
        } else {
            completeOnUiThread()
        }
    }

    /**
     * Only users flagged IS_FROM_PLAY_STORE go through consent; the rest complete at once. A
     * failed info update also completes, so each branch ends in completionCallback.
     */
    fun checkConsentStatus() {
        if (AppPref.getInstance(this@BaseBillingActivity)
                .getValue("IS_FROM_PLAY_STORE", false)
        ) {
            val params = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            val consentInformation = UserMessagingPlatform.getConsentInformation(this)
            consentInformation.requestConsentInfoUpdate(
                this,
                params,
                {
                    // On dismissal, EEA_USER becomes true whenever the consent status is anything
                    // but NOT_REQUIRED. AdsHelper then mirrors canRequestAds. formError is
                    // ignored, and completion fires either way.
                    val listener =
                        ConsentForm.OnConsentFormDismissedListener { formError ->
                            AppPref.getInstance(this@BaseBillingActivity).setValue(
                                "EEA_USER",
                                consentInformation.consentStatus != ConsentInformation.ConsentStatus.NOT_REQUIRED
                            )
                            AdsHelper.setCanRequestAds(consentInformation.canRequestAds())
                            completeOnUiThread()
                        }
                    UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                        this,
                        listener
                    )
                },
                { error ->
                    completeOnUiThread()
                }
            )
        } else {
            completeOnUiThread()
        }
    }
    /**
     * Always builds a new client, replacing any earlier one. On OK setup, owned INAPP purchases
     * are queried and arrive in onQueryPurchasesResponse. A failed setup fires no completion.
     */
    fun connectBilling() {
         billingClient = BillingClient.newBuilder(this)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    queryInAppPurchases()
                }
            }

            override fun onBillingServiceDisconnected() {

            }
        })

    }
    /**
     * Calls itself again after a successful connection, so the second pass takes the ready branch.
     * If the code is not OK, or no "ad_free" product comes back, nothing launches and no
     * completion fires. Each call made while the client is not ready starts its own connection
     * attempt.
     */
    fun fetchAdFreeProductDetails() {
        if(!this::billingClient.isInitialized) {
            billingClient = BillingClient.newBuilder(this)
                .setListener(this)
                .enablePendingPurchases()
                .build()
        }
        if(billingClient.isReady){
            val products = listOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("ad_free")
                    .setProductType(BillingClient.ProductType.INAPP)
                    .build()
            )

             billingClient.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder()
                    .setProductList(products)
                    .build()
            ) { billingResult, productDetailsList ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    for (productDetails in productDetailsList) {
                        when (productDetails.productId) {
                            "ad_free" -> {
                                launchPurchaseFlow(productDetails)
                            }
                        }
                    }
                }
            }
        } else{
            billingClient.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        fetchAdFreeProductDetails()
                    }
                }

                override fun onBillingServiceDisconnected() {

                }
            })
        }

    }
    /**
     * Results go to this activity's onQueryPurchasesResponse. The client must be initialized
     * first; connectBilling and the ITEM_ALREADY_OWNED case call it after that.
     */
    open fun queryInAppPurchases() {
        billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build(),
            this
        )
    }
    /**
     * Without network, onAdLoaded is never called. With network, each response or failure makes
     * exactly one adLoad call. For example, data[0] with 3 ads replaces the cache and reports
     * true. Zero ads leave the cache untouched and report false.
     */
    fun fetchServerAds(onAdLoaded: OnAdLoaded?) {
        if (AppStatus.isNetworkAvailable(this@BaseBillingActivity)) {
            val api: ApiInterface =
                RetrofitProvider.createAdService(ApiInterface::class.java)
            api.getServerAdsUsingAppKey("YOUR_APP_KEY").enqueue(object :
                Callback<AdDataResponse?> {
                override fun onResponse(
                    call: Call<AdDataResponse?>,
                    response: Response<AdDataResponse?>
                ) {
                    if (response.body() != null) {
                        try {
                            val body = response.body()
                            if (body != null && !body.isError && body.data != null) {
                                // Only the first entry's ads decide success. An empty data list
                                // throws, which lands in the catch and reports no ad.
                                val model = body.data[0]
                                val adsOfThisCategory =
                                    model.adsOfThisCategory
                                // Written before the ad count is checked, so isStatusChanged
                                // updates even when the response holds no ads.
                                if (body.changeStatus != null) {
                                    AppPref.getInstance(this@BaseBillingActivity)
                                        .setValue("isStatusChanged", true)
                                } else {
                                    AppPref.getInstance(this@BaseBillingActivity)
                                        .setValue("isStatusChanged", false)
                                }
                                if (adsOfThisCategory.size > 0) {
                                    // Clearing before saving leaves only the newest response body,
                                    // stored as its full JSON, in the cache.
                                    AdCache.clear(this@BaseBillingActivity)
                                    val data =
                                        GsonBuilder().create().toJson(body)
                                    AdCache.save(this@BaseBillingActivity, data)
                                    onAdLoaded?.adLoad(true)
                                } else {
                                    onAdLoaded?.adLoad(false)
                                }
                            } else {
                                onAdLoaded?.adLoad(false)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            onAdLoaded?.adLoad(false)
                        }
                    } else {
                        onAdLoaded?.adLoad(false)
                    }
                }

                override fun onFailure(call: Call<AdDataResponse?>, t: Throwable) {
                    onAdLoaded?.adLoad(false)
                }
            })
        }
    }
    /**
     * Loads and shows the form without checking whether consent is required, then mirrors the
     * current canRequestAds into AdsHelper. A load error only fires completion.
     */
    open fun requestConsentForm(){
        UserMessagingPlatform.loadConsentForm(
            this,
            { consentForm ->
                consentForm.show(
                    this
                ) { formError ->
                    AdsHelper.setCanRequestAds(
                        UserMessagingPlatform.getConsentInformation(
                            this
                        ).canRequestAds()
                    )
                    completeOnUiThread()
                }
            },
            { formError ->
                completeOnUiThread()
            }
        )
    }
    companion object {
        @JvmField
        var shouldShowAd = false
    }
    /**
     * Uses every default: plain start with slide animations, no finish and no interstitial.
     */
    fun openScreen(nextScreenIntent: Intent){

        startActivityWithTransition(nextScreenIntent)
    }
    /**
     * The shared-element path ignores applyTransition, showAdOnNext and both animations; only
     * finishCurrent applies there. Exceptions such as a missing target activity are printed and
     * swallowed, so the caller gets no signal.
     */
    fun startActivityWithTransition(
        nextScreenIntent: Intent,
        sharedElementView: View? = null,
        sharedElementName: String = "",
        applyTransition: Boolean = true,
        finishCurrent: Boolean = false,
        showAdOnNext: Boolean = false,
        enterAnim: Int = R.anim.enter_from_right,
        exitAnim: Int = R.anim.exit_to_left
    ) {
        try {
            if (sharedElementView != null) {
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(
                    this,
                    sharedElementView,
                    sharedElementName
                )
                startActivity(nextScreenIntent, options.toBundle())
                if (finishCurrent) finish()
            } else {
                startActivity(nextScreenIntent)
                if (applyTransition) {
                    // Called straight after startActivity, so the animations apply to this launch.
                    overridePendingTransition(enterAnim, exitAnim)
                }

                if (showAdOnNext) {
                    // The interstitial is requested after the next screen starts and before any
                    // finish().
                    AdsHelper.showInterstitial(this)
                }
                if (finishCurrent) finish()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    fun showToast(message: String?, shouldShow: Boolean, length: Int) {
        // A false shouldShow returns without creating a Toast.
        if (shouldShow) Toast.makeText(this, message, length).show()
    }

    fun showToastAtGravity(message: String?, shouldShow: Boolean, length: Int, gravity: Int) {
        if (shouldShow) {
            val toast = Toast.makeText(this, message, length)
            // Centers or places the toast by gravity with zero x and y offsets.
            toast.setGravity(gravity, 0, 0)
            toast.show()
        }
    }

    fun showShortToast(message: String?, shouldShow: Boolean) {
        showToast(message, shouldShow, Toast.LENGTH_SHORT)
    }

    fun showLongCenteredToast(message: String?, shouldShow: Boolean) {
        // Long toasts are shown at the screen center.
        showToastAtGravity(message, shouldShow, Toast.LENGTH_LONG, Gravity.CENTER)
    }

    fun showShortCenteredToast(message: String?, shouldShow: Boolean) {
        showToastAtGravity(message, shouldShow, Toast.LENGTH_SHORT, Gravity.CENTER)
    }

}
