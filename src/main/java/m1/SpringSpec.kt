/*
 * Stores spring parameters as plain fields. The default damping ratio is Compose's no-bounce
 * value, 1.
 */
package m1

import androidx.compose.animation.core.Spring

/** Spring parameters of the glass lens: stiffness, damping ratio and settle frames. */
class SpringSpec(@JvmField val stiffness: Int, @JvmField val dampingRatio: Float, @JvmField val frames: Int) {
    companion object {
        const val DEFAULT_DAMPING_RATIO = Spring.DampingRatioNoBouncy
    }
}
