package app.telemetry

import Y.w0
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Fill

class PainterDrawBlock(@JvmField val painter: ImageBitmap, @JvmField val size: Long) : (Any?) -> Any? {
    /**
     * Throws ClassCastException unless given a DrawScope. The painter and size are fixed per instance.
     */
    override fun invoke(canvas: Any?): Any? {
        canvas as DrawScope
        canvas.w0(this.painter, this.size, 1.0f, Fill, null, 3)
        return Unit
    }
}
