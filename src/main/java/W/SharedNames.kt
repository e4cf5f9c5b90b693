/*
 * Colour helpers working on Color.value's bits held as a signed Long. For example, b(0.5f, c)
 * gives white at half alpha in the same packed form.
 */
package W

import androidx.compose.ui.graphics.Color

/** A packed colour (Color's value as a Long). */
class v_2(@JvmField val a: Long) {
    companion object {
        /** [color] with the given alpha. */
        @JvmStatic
        fun b(alpha: Float, color: Long): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

        @JvmField
        val c: Long = Color.White.value.toLong()
    }
}

object P_2 {
    /** RectangleShape. */
    @JvmField
    val a = androidx.compose.ui.graphics.RectangleShape

    /** The packed colour of an ARGB value. */
    @JvmStatic
    fun c(argb: Long): Long = Color(argb).value.toLong()
}
