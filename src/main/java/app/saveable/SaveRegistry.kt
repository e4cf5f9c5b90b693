package app.saveable

fun interface SaveRegistry {
    fun canBeSaved(value: Any?): Boolean
}
