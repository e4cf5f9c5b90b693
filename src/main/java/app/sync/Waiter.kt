package app.sync

/** A suspended waiter, registered under [key]. */
class Waiter(@JvmField val key: Any?)

/** Waiters by key; a cancelled waiter removes itself (ActionLambda kind 1). */
class WaiterRegistry : HashMap<Any?, Waiter>()
