/*
 * OwnerLazyAction is a no-argument function bound to a ThemedRippleNode: kind 0 returns the ripple
 * alpha, and any other kind attaches or detaches the node's delegated ripple depending on whether
 * LocalRippleConfiguration is provided. A new ripple receives a kind-0 MultiHolder as its colour
 * and a kind-0 OwnerLazyAction as its alpha, so both are read from the node whenever they are
 * invoked.
 */
package app.audio

import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.RippleDefaults
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.currentValueOf

class OwnerLazyAction(@JvmField val node: ThemedRippleNode, @JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val node = this.node
        when (kind) {
            0 -> {
                // Uses the provider's rippleAlpha when present, otherwise RippleDefaults.RippleAlpha.
                val provider = node.currentValueOf(LocalRippleConfiguration)
                if (provider != null) {
                    val alpha = provider.rippleAlpha
                    if (alpha != null) {
                        return alpha
                    }
                }
                return RippleDefaults.RippleAlpha
            }
            else -> {
                // Without a provider, an existing node.ripple is handed to node.undelegateRipple.
                if (node.currentValueOf(LocalRippleConfiguration) == null) {
                    val op = node.ripple
                    if (op != null) {
                        node.undelegateRipple(op)
                    }
                } else if (node.ripple == null) {
                    val color = MultiHolder(0, node)
                    val alpha = OwnerLazyAction(node, 0)
                    z.u_2.a
                    val useNewRipple = z.A_2.a
                    val interactionSource = node.interactionSource
                    val bounded = node.bounded
                    val radius = node.radius
                    // z.A_2.a picks between z.d_2 and z.b_2, which receive the same five
                    // arguments.
                    val ripple: DelegatableNode = if (useNewRipple) {
                        z.d_2(interactionSource, bounded, radius, color, alpha)
                    } else {
                        z.b_2(interactionSource, bounded, radius, color, alpha)
                    }
                    node.delegateRipple(ripple)
                    // Storing the ripple in node.ripple keeps it from being built again.
                    node.ripple = ripple
                }
                return Unit
            }
        }
    }
}
