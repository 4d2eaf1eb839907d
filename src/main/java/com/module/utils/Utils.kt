package com.module.utils

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.privitra.customscreenrotation.R

object Utils {
    /**
     * Asks for a rating; onRate runs when the user agrees.
     */
    fun showRateAppDialog(activity: Activity, onRate: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.rate_us)
            .setMessage(R.string.rate_app_message)
            .setPositiveButton(R.string.rate_now) { _, _ -> onRate() }
            .setNegativeButton(R.string.later, null)
            .show()
    }

    /**
     * Offers the ad-free purchase; onBuy runs when the user chooses to buy.
     */
    fun showDialogBuyAdFree(activity: Activity, onBuy: () -> Unit) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.buy_ad_free)
            .setMessage(R.string.buy_ad_free_message)
            .setPositiveButton(R.string.buy_now) { _, _ -> onBuy() }
            .setNegativeButton(R.string.later, null)
            .show()
    }
}
