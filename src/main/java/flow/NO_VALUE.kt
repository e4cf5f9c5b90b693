package flow

/** Marks a state flow that has no initial value to restore. */
@JvmField
val NO_VALUE: Any = Any()
