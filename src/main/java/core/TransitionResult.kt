package core

/** What invoking a property accessor yields, as a type only. */
interface TransitionResult
