package com.privitra.customscreenrotation

import android.view.View
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.Purchase.PurchaseState
import com.android.billingclient.api.StandInStore
import com.privitra.customscreenrotation.Ui.answer
import com.privitra.customscreenrotation.Ui.message
import com.privitra.customscreenrotation.Ui.pref
import com.privitra.customscreenrotation.Ui.tap
import com.privitra.customscreenrotation.activities.MainActivity
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The ad-free purchase through the billing stand-in, as a store user with consent to give sees it. */
@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    @Before
    fun storeUser() {
        pref.setValue("IS_FROM_PLAY_STORE", true)
        // EEA_USER starts true so a test can see a finished purchase turn it false, which goes
        // with the consent entry being hidden.
        pref.setValue("EEA_USER", true)
    }

    @After
    fun reset() = StandInStore.reset()

    /**
     * Acknowledging looks purchases up by this token in StandInStore, and returning the Purchase
     * lets a test read its acknowledged flag afterwards.
     */
    private fun own(state: Int, acknowledged: Boolean) =
        Purchase(listOf("ad_free"), state, acknowledged, "token").also { StandInStore.addOwnedPurchase(it) }

    /** Buy ad-free from the toolbar: the dialog, then the store's flow. */
    private fun buy(main: MainActivity) {
        tap(main, R.id.ivInApp)
        // Checks that the dialog is the buy prompt before answer() presses its positive button and
        // idles the looper.
        assertEquals(main.getString(R.string.buy_ad_free_message), message())
        answer()
    }

    /**
     * Gives one Boolean per id, in the order given, so listOf(true, false) means the first id is
     * visible and the second is not; requireViewById throws if an id is missing from the layout.
     */
    private fun visible(main: MainActivity, vararg ids: Int) = ids.map { main.requireViewById<View>(it).visibility == View.VISIBLE }

    @Test
    fun ownedPurchaseRemovesAdsAndHidesBuyAndConsent() {
        own(PurchaseState.PURCHASED, acknowledged = true)
        val main = Ui.main()
        // Without a connectivity delivery, opening MainActivity does not yet apply the owned
        // purchase, so all three entries still show.
        assertEquals(listOf(true, true, true), visible(main, R.id.tvBuyAdFreeNav, R.id.tvUserConsentNav, R.id.ivInApp))
        buy(main)
        assertTrue(pref.getValue("REMOVE_ADS_KEY", false))
        assertFalse(pref.getValue("EEA_USER", true))
        assertEquals(listOf(false, false, false), visible(main, R.id.tvBuyAdFreeNav, R.id.tvUserConsentNav, R.id.ivInApp))
        // The drawer button stays, so its other entries can still be reached.
        assertEquals(listOf(true), visible(main, R.id.ivEnd))
    }

    @Test
    fun unacknowledgedPurchaseIsAcknowledgedFirst() {
        val purchase = own(PurchaseState.PURCHASED, acknowledged = false)
        buy(Ui.main())
        assertTrue(purchase.isAcknowledged)
        assertTrue(pref.getValue("REMOVE_ADS_KEY", false))
    }

    @Test
    fun pendingPurchaseIsShownOnTheNextVisit() {
        own(PurchaseState.PENDING, acknowledged = false)
        buy(Ui.main())
        // A pending purchase only sets the pending flag; ads stay on until the purchase completes.
        assertTrue(pref.getValue("IS_PURCHASE_PENDING", false))
        assertFalse(pref.getValue("REMOVE_ADS_KEY", false))
        // Next visit: the restore finds no finished purchase, asks for consent, then completes.
        Ui.main()
        Launcher.deliverConnectivity()
        assertEquals(Ui.app.getString(R.string.purchase_pending_message), message())
        assertFalse(pref.getValue("EEA_USER", true))
    }

    @Test
    fun ownedPurchaseIsRestoredWhenTheNetworkComes() {
        own(PurchaseState.PURCHASED, acknowledged = true)
        val main = Ui.main()
        // The restore runs only once connectivity is delivered through Launcher.
        Launcher.deliverConnectivity()
        assertTrue(pref.getValue("REMOVE_ADS_KEY", false))
        assertEquals(listOf(false, false), visible(main, R.id.tvBuyAdFreeNav, R.id.tvUserConsentNav))
    }
}
