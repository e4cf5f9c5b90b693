package T0

/** Node info of one virtual accessibility view. */
class j_2

/** Accessibility node provider wrapping [provider]. */
class k_2(@JvmField val provider: Any?)
