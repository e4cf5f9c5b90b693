package G0

import androidx.compose.ui.unit.IntOffset

/** Packed [IntOffset] values. */
object IntOffsets {
    fun isEqual(a: Long, b: Long): Boolean = IntOffset(a) == IntOffset(b)
}
