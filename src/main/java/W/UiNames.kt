package W

import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.ImageBitmap

typealias F_2 = GraphicsLayerScope
typealias N_2 = ImageBitmap

object a0_2 {
    val b = CompositingStrategy.Offscreen
}

fun F_2.g(alpha: Float) { this.alpha = alpha }
fun F_2.x(strategy: CompositingStrategy) { compositingStrategy = strategy }
