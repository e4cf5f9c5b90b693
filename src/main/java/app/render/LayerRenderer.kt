package app.render

import app.haptics.RenderTarget

/** Records a graphics layer with its owner's draw block. */
class LayerRenderer(@JvmField val owner: Owner) {
    class Owner(@JvmField val drawBlock: (RenderTarget) -> Unit)
}
