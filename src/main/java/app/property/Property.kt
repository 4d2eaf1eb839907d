package app.property

/** Something that can be invoked for a result of type R, as a type only. */
interface Invocable<out R>

/** A property with a value of type V, as a type only. */
interface Property<V> {
    /** A getter or setter of a property. */
    interface PropertyAccessor<V>
}
