package A

object TrackEncoder {
    /** prefix, the number, suffix: "G" + 12 + "\n" gives "G12\n". */
    @JvmStatic
    fun concat(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
