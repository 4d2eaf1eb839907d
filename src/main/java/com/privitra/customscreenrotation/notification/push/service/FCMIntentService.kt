/*
 * Turns incoming Firebase messages that carry a notification payload into local notifications.
 * onMessageReceived sets the channel id and the notification id in fields, then
 * sendOtherNotification reads those fields with the title and body, chooses the tap intent and
 * posts through AppStatus. Messages without a notification payload are dropped, and nothing is
 * shown while the REMOVE_ADS_KEY preference is true.
 */
package com.privitra.customscreenrotation.notification.push.service

import android.content.Intent
import com.privitra.customscreenrotation.activities.SplashActivity
import com.privitra.customscreenrotation.application.BaseApplication
import com.common.module.storage.AppPref
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import java.util.Date
import java.util.Random
import utils.AppStatus

class FCMIntentService : FirebaseMessagingService() {
    private var notificationId: Int = 0
    private var channelId: String? = null

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        channelId = packageName + "PUSH"
        try {
            val time = Date().time
            // Seconds since the epoch modulo Int.MAX_VALUE, so for example 5,000,500 ms gives
            // 5000, and two messages within the same second get the same id.
            notificationId = (time / 1000 % Int.MAX_VALUE).toInt()

        } catch (ex: Exception) {
            ex.printStackTrace()
            val rnd = Random()
            // nextInt(8999) returns 0..8998, so the fallback id falls in 10..9008.
            notificationId = rnd.nextInt(8999) + 10
        }
        sendOtherNotification(remoteMessage)
    }

    private fun sendOtherNotification(remoteMessage: RemoteMessage) {
        if (remoteMessage.notification == null) return
        val title = remoteMessage.notification!!.title
        val message = remoteMessage.notification!!.body

        // Falls back to opening the splash screen when the flag cannot be read
        var isActive = true
        try {
            isActive = BaseApplication.sActive
        } catch (e: ExceptionInInitializerError) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: NoClassDefFoundError) {
            e.printStackTrace()
        }
        // When the flag is false, the tap intent becomes an empty Intent instead of one that opens
        // the splash screen.
        val notificationIntent: Intent? =
            if (isActive) Intent(applicationContext, SplashActivity::class.java) else null

        val contentIntent = notificationIntent ?: Intent()

        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            return
        }
        if (title != null && message != null && channelId != null)
            AppStatus.showNotification(this, channelId!!, notificationId, title, message, contentIntent)
    }


    override fun onNewToken(token: String) {
        super.onNewToken(token)

    }
}
