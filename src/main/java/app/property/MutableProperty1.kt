package app.property

import core.TransitionResult
import functions.BinaryFunction

interface MutableProperty1<T, V> :
    Property1<T, V>,
  Property<V> {
  
  abstract val setter: MutableProperty1.Setter<T, V>
  
  /**
   * A setter takes the receiver and the new value and returns a TransitionResult.
   */
  interface Setter<T, V> :
    Accessor<V>,
    BinaryFunction<T, V, TransitionResult>
}
