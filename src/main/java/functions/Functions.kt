package functions

/** A function of no argument, as a type only. */
interface NullaryFunction<out R>

/** A function of one argument, as a type only. */
interface UnaryFunction<in T, out R>

/** A function of two arguments, as a type only. */
interface BinaryFunction<in T, in U, out R>
