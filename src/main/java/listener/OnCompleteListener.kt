package listener

/**
 * Called once billing, consent or another asynchronous step has finished.
 */
fun interface OnCompleteListener {
    fun onComplete()
}
