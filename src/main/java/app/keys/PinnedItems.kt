package app.keys

/** Keys of the items from index [offset] on. */
class PinnedItems(@JvmField val offset: Int, @JvmField val values: List<Any?>)
