/*
 * Returns a draw block that fills the draw area with one color as a rounded rectangle, converting
 * the dp corner radius to pixels at draw time.
 */
package app.haptic

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Dp

fun backdropRoundRect(
    cornerRadius: Dp,
    color: Color
): DrawScope.() -> Unit = {
    val radius = cornerRadius.toPx()
    drawRoundRect(
        color = color,
        cornerRadius = CornerRadius(radius, radius)
    )
}
