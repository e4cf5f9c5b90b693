/*
 * Builds rounded corner shapes that use one dp radius for all four corners.
 */
package u

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

typealias d_2 = RoundedCornerShape

object e_2 {
    @JvmStatic fun a(radius: Float) = RoundedCornerShape(radius.dp)
}
