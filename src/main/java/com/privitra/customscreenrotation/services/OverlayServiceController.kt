/*
 * Holds the application context and uses it to start, stop or toggle MainService. initialize must
 * run before any other method, since reading the lateinit context first throws.
 */
package com.privitra.customscreenrotation.services

import android.content.Context
import android.os.Build
import android.provider.Settings

object OverlayServiceController {
    private lateinit var context: Context

    fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    fun showOverlayIfPermitted() {
        // Overlay permission is checked only from API 23 onward, and older versions start the
        // service directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Settings.canDrawOverlays(context)) {
                MainService.start(context)
            }
        } else {
            MainService.start(context)
        }
    }

    fun removeOverlay() {
        MainService.stop(context)
    }

    fun resetOverlay() {
        MainService.toggle(context)
    }
}
