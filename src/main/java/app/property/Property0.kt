package app.property

import functions.NullaryFunction

interface Property0<V> :
    Property<V>,
  NullaryFunction<V>
{
  /**
   * Reads the value without any receiver.
   */
  fun get(): V
}
