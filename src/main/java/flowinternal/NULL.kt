package flowinternal

/** Stands for "no value yet", distinct from a null value. */
@JvmField
val NULL: Any = Any()
