package app.text

object Texts {
    /** The number between two texts, e.g. "已通过 Root 重启 3 个 App". */
    @JvmStatic
    fun wrapNumber(number: Int, prefix: String, suffix: String): String = prefix + number + suffix
}
