package app.telemetry

import B1.l_2
import W.F_2
import W.a0_2
import W.g
import W.x
import t1.H_2
import t1.INSTANCE

class AlphaLayerBlock(@JvmField val alpha: Float) : l_2<Any?, Any?> {
    /**
     * Throws ClassCastException unless given an F_2. The alpha is fixed per instance.
     */
    override fun invoke(graphicsLayer: Any?): Any? {
        graphicsLayer as F_2
        graphicsLayer.g(this.alpha)
        graphicsLayer.x(a0_2.b)
        return H_2.INSTANCE
    }
}
