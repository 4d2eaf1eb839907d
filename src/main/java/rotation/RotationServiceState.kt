package rotation

object RotationServiceState {
    /** Set by MainService: true from its onCreate until its onDestroy. */
    @Volatile
    internal var running = false

    fun isServiceRunning() = running
}
