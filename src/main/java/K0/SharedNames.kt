/*
 * Helpers that take and return the packed forms Compose uses. A Size becomes its packed Long. clip
 * and shadow modifiers take their colours as Color.value bits in a Long, and elevation as a dp
 * count in a Float.
 */
package K0

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

object a_2 {
    /** A packed size. */
    @JvmStatic fun e(width: Float, height: Float): Long = Size(width, height).packedValue

    @JvmStatic fun k(modifier: Modifier, shape: Shape) = modifier.clip(shape)

    /** shadow with packed ambient and spot colours. */
    @JvmStatic fun K(modifier: Modifier, elevation: Float, shape: Shape, ambientColor: Long, spotColor: Long) =
        modifier.shadow(elevation.dp, shape, ambientColor = Color(ambientColor.toULong()), spotColor = Color(spotColor.toULong()))
}
