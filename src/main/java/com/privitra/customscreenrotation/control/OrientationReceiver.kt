/*
 * Takes an orientation broadcast, hands the requested orientation value to the shared
 * OrientationController, then asks OverlayServiceController to start the overlay if permission
 * allows.
 */
package com.privitra.customscreenrotation.control

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.privitra.customscreenrotation.services.OverlayServiceController
import rotation.OrientationController

class OrientationReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == "com.dart.easyscreenrotation.ACTION_ORIENTATION") {
            // A missing extra gives -1, and that value is passed on as is.
            val value = intent.getIntExtra("EXTRA_ORIENTATION", -1)
            OrientationController.getInstance().setOrientation(value)
            OverlayServiceController.showOverlayIfPermitted()
        }
    }
}
