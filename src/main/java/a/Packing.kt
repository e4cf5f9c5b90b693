package a

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/** Packs two ints the way [IntOffset] and [IntSize] do. */
object Packing {
    fun intOffset(x: Int, y: Int): Long = IntOffset(x, y).packedValue

    fun intSize(width: Int, height: Int): Long = IntSize(width, height).packedValue
}
