package app.lazylist

class LazyListHolder(@JvmField val state: LazyListState)
