package com.common.module.utils

object CommonUtils {
    /** Broadcast that closes the screens listening for it. */
    const val EXIT_BROADCAST = "com.privitra.customscreenrotation.EXIT"
}
