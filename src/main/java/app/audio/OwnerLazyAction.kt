package app.audio

class OwnerLazyAction(@JvmField val node: y, @JvmField val kind: Int) : () -> Any {
    override fun invoke(): Any {
        val node = this.node
        when (kind) {
            0 -> {
                // Uses the provider's b when present, otherwise falls back to U_2.a.
                val provider = f0.c_2.s(node, V_2.b) as T_2?
                if (provider != null) {
                    val alpha = provider.b
                    if (alpha != null) {
                        return alpha
                    }
                }
                return U_2.a
            }
            else -> {
                // Without a provider, an existing node.w is handed to node.S0.
                if ((f0.c_2.s(node, V_2.b) as T_2?) == null) {
                    val op = node.w
                    if (op != null) {
                        node.S0(op)
                    }
                } else if (node.w == null) {
                    // Color and alpha are passed as holders that read the node when invoked, not
                    // as values fixed now.
                    val color = MultiHolder(0, node)
                    val alpha = OwnerLazyAction(node, 0)
                    z.u_2.a
                    val useNewRipple = z.A_2.a
                    val interactionSource = node.s
                    val bounded = node.t
                    val radius = node.u
                    val ripple: z.w_2 = if (useNewRipple) {
                        z.d_2(interactionSource, bounded, radius, color, alpha)
                    } else {
                        z.b_2(interactionSource, bounded, radius, color, alpha)
                    }
                    node.R0(ripple)
                    // Storing the ripple in node.w keeps it from being built again.
                    node.w = ripple
                }
                return Unit
            }
        }
    }
}
