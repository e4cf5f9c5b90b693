/*
 * Unpacks Compose's packed Long forms: an Offset into x and y, and a Size into width and height,
 * each stored as two floats in one Long. It also gives the current x of a pointer change.
 */
package V

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.input.pointer.PointerInputChange

/** Packed offsets: x and y. */
object c_2 {
    @JvmStatic fun d(packed: Long): Float = Offset(packed).x
    @JvmStatic fun e(packed: Long): Float = Offset(packed).y

    /** The x of where a pointer is now. */
    @JvmStatic fun d(change: PointerInputChange): Float = change.position.x
}

/** Packed sizes: width and height. */
object f_2 {
    @JvmStatic fun d(packed: Long): Float = Size(packed).width
    @JvmStatic fun b(packed: Long): Float = Size(packed).height
}
