package K0

import androidx.compose.ui.geometry.Size

object a_2 {
    /** A packed size. */
    @JvmStatic fun e(width: Float, height: Float): Long = Size(width, height).packedValue
}
