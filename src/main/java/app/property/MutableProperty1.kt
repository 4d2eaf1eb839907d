package app.property

interface MutableProperty1<T, V> :
    Property1<T, V>,
  Property<V> {
  
  abstract val setter: MutableProperty1.Setter<T, V>
  
  /**
   * A setter takes the receiver and the new value and returns Unit.
   */
  interface Setter<T, V> :
    Accessor<V>,
    (T, V) -> Unit
}
