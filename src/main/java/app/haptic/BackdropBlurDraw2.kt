package app.haptic

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

/**
 * Draws a rounded rectangle with 30dp corners in [color] over the whole backdrop.
 */
class BackdropBlurDraw2(val color: Color) : Function1<DrawScope, Unit> {
    override fun invoke(ds: DrawScope) {
        // Converted through the draw scope's density, so corners stay 30dp on any screen.
        val px = with(ds) { 30.dp.toPx() }
        val rrc = CornerRadius(px, px)
        // No topLeft or size is given, so the rectangle fills the draw area.
        ds.drawRoundRect(color = color, cornerRadius = rrc)
    }
}
