package app.render

import androidx.compose.ui.graphics.drawscope.DrawScope

/** Records a graphics layer with its owner's draw block. */
class LayerRenderer(@JvmField val owner: Owner) {
    class Owner(@JvmField val drawBlock: (DrawScope) -> Unit)
}
