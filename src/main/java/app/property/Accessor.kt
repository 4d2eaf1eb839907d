package app.property

/**
 * Invoking an accessor yields Unit, whatever its value type V.
 */
interface Accessor<V> : Invocable<Unit>
