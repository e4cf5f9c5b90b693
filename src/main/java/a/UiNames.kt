/*
 * Converts a whole number of sp to TextUnit's packed Long form, as expected by i0_2.b's size
 * arguments.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package a

import androidx.compose.ui.unit.sp

object a_2 {
    /** The packed TextUnit of [value] sp. */
    @JvmStatic fun G(value: Int): Long = value.sp.packedValue
}
