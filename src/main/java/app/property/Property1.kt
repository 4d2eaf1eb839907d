/*
 * A one-receiver property: getter, get and the function form each take a T and yield V.
 */
package app.property

import app.property.Property.PropertyAccessor

interface Property1<T, V> :
    Property<V>,
  (T) -> V {
  abstract val getter: Property1.Getter<T, V>
  
  fun get(receiver: T): V
  
  fun getDelegate(receiver: T): Any
  
  interface Getter<T, V> :
      PropertyAccessor<V>,
    (T) -> V
}
