package k1

object Constants {
    @JvmField
    val EMPTY_LIST: List<Any?> = emptyList()
}
