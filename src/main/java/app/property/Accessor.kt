package app.property

import core.TransitionResult

/**
 * Invoking an accessor yields a TransitionResult, whatever its value type V.
 */
interface Accessor<V> : Invocable<TransitionResult>
