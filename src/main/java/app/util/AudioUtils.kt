package app.util

object AudioUtils {
    /** [high] in the upper 32 bits, [low] in the lower 32 bits. */
    fun pack(high: Int, low: Int): Long = (high.toLong() shl 32) or (low.toLong() and 0xffffffffL)
}
