package com.privitra.customscreenrotation.datalayers.serverad

/**
 * Told whether the server ads were loaded.
 */
fun interface OnAdLoaded {
    fun adLoad(loaded: Boolean)
}
