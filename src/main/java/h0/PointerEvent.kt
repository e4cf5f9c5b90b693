package h0

/** A pointer event as a hover node sees it: [kind] 4 when the pointer enters, 5 when it leaves. */
class PointerEvent(@JvmField val kind: Int)
