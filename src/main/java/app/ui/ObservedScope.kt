package app.ui

/** A scope whose reads are observed while it is among [children]. */
class ObservedScope {
    @JvmField
    val children = mutableListOf<ObservedScope>()
}
