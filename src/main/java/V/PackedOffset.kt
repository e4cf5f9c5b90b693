package V

import androidx.compose.ui.geometry.Offset

/** Packed [Offset] values. */
object PackedOffset {
    fun x(offset: Long): Float = Offset(offset).x

    fun y(offset: Long): Float = Offset(offset).y

    fun minus(a: Long, b: Long): Long = (Offset(a) - Offset(b)).packedValue
}
