/*
 * Lifecycle-based checks on whether a ComponentActivity is started.
 */
package app.device

import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

/**
 * A finishing activity counts as not started, even in STARTED.
 */
fun ComponentActivity.isStarted() = !isFinishing && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
fun ComponentActivity.isNotStarted() = !isStarted()
