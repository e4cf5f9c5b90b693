package app.scroll

/** Key of an item that has none of its own. */
data class ItemPlaceholder(val index: Int)
