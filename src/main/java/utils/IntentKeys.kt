package utils

object IntentKeys {
    const val EXTRA_COME_FROM_DEMO = "comeFromDemo"

    const val REQUEST_OVERLAY_APP_ROTATION = 1301
    const val REQUEST_OVERLAY_DEVICE_ROTATION = 1302
    const val REQUEST_OVERLAY_APP_SETTINGS = 1303
    const val REQUEST_OVERLAY_MAIN_SERVICE = 1304
    const val REQUEST_USAGE_ACCESS = 1305

    /** Set when the background service path has asked for the overlay to be removed. */
    var overlayRequested = false
}
