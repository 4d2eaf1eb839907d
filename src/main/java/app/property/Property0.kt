/*
 * A property read with no receiver, through get or as a function.
 */
package app.property

interface Property0<V> :
    Property<V>,
  () -> V
{
  fun get(): V
}
