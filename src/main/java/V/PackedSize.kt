package V

import androidx.compose.ui.geometry.Size

/** [Size] values, packed or not. */
object PackedSize {
    fun width(size: Long): Float = Size(size).width

    fun height(size: Long): Float = Size(size).height

    fun width(size: Size): Float = size.width

    fun height(size: Size): Float = size.height

    fun isEqual(a: Long, b: Long): Boolean = Size(a) == Size(b)
}
