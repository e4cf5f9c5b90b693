package app.callback

/** A callback on [target]; [kind] says which. */
class ScopeCallback(@JvmField val kind: Int, @JvmField val target: Any?)
