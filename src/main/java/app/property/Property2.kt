package app.property

import app.property.Property.PropertyAccessor

/**
 * A property that can be evaluated.
 * @param D the type of the first receiver.
 * @param E the type of the second receiver.
 * @param V the type of the field produced by this property.
 */
interface Property2<D, E, V> :
    Property<V>,
  (D, E) -> V {
  /**
   * Both receivers are needed to read the value, passed in D then E order.
   */
  fun get(receiver1: D, receiver2: E): V
  
  /**
   * The getter is itself a two-argument function from the receivers to V.
   */
  abstract val getter: Property2.Getter<D, E, V>
  
  /**
   * The getter for the property.
   *
   * @param D the type of the first receiver.
   * @param E the type of the second receiver.
   * @param V the type of the field produced by this property.
   */
  interface Getter<D, E, V> :
      PropertyAccessor<V>,
    (D, E) -> V
}
