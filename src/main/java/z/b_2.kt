package z

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.unit.Dp

/**
 * The ripple node of the earlier implementation. The library serves one ripple node here, so this
 * builds the same node as [d_2].
 */
fun b_2(interactionSource: InteractionSource, bounded: Boolean, radius: Dp, color: ColorProducer, rippleAlpha: () -> Any): w_2 =
    d_2(interactionSource, bounded, radius, color, rippleAlpha)
