package app.telemetry

import B1.l_2
import W.N_2
import Y.d_2
import Y.f_2
import Y.w0
import t1.H_2
import t1.INSTANCE

class PainterDrawBlock(@JvmField val painter: N_2, @JvmField val size: Long) : l_2<Any?, Any?> {
    /**
     * Throws ClassCastException unless given a d_2. The painter and size are fixed per instance.
     */
    override fun invoke(canvas: Any?): Any? {
        canvas as d_2
        canvas.w0(this.painter, this.size, 1.0f, f_2.b, null, 3)
        return H_2.INSTANCE
    }
}
