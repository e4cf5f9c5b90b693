/*
 * Bundles one ripple's fixed drawing inputs (the view, bounds flag, radius, colour and alpha
 * states, state layer and invalidation callback) with its changing drawing state. That state is
 * the container that lends host views, the current size, and the active host view, which is held
 * in snapshot state so that readers see when it changes.
 */
package ripple

import android.view.View
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import ripplestate.RippleStateLayer

/** One ripple indication drawn through host views of [view]. */
class AndroidRippleInstance(
    @JvmField val view: View,
    @JvmField val bounded: Boolean,
    @JvmField val rippleRadius: Int,
    @JvmField val color: State<Color>,
    @JvmField val rippleAlpha: State<RippleAlpha>,
    @JvmField val stateLayer: RippleStateLayer,
    @JvmField val onInvalidateRipple: () -> Unit,
) {
    @JvmField
    var rippleContainer: RippleContainer? = null

    var rippleSize: Size = Size.Zero

    @JvmField
    val activeRippleView: MutableState<RippleHostView?> = mutableStateOf(null)
}
