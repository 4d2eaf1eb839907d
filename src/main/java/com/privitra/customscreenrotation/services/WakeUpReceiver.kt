/*
 * Ignores the intent's action and extras and delegates every broadcast it receives to
 * WakeUpHandler.handle.
 */
package com.privitra.customscreenrotation.services

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import wakeup.WakeUpHandler

class WakeUpReceiver : BroadcastReceiver() {
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    override fun onReceive(context: Context, intent: Intent) {
        WakeUpHandler.handle()
    }
}
