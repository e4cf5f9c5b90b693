package z

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.createRippleModifierNode
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.unit.Dp

/** A ripple node drawn in [color] at the alpha [rippleAlpha] gives (a [RippleAlpha]). */
fun d_2(interactionSource: InteractionSource, bounded: Boolean, radius: Dp, color: ColorProducer, rippleAlpha: () -> Any): w_2 =
    createRippleModifierNode(interactionSource, bounded, radius, color) { rippleAlpha() as RippleAlpha }
