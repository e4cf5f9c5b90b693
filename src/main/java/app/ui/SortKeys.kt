package app.ui

/** Sort keys of nodes that set none: both 0. */
object SortKeys {
    @JvmField
    val START: () -> Float = { 0f }

    @JvmField
    val END: () -> Float = { 0f }
}
