/*
 * Pieces used around ripples and drawing. The themed ripple node keeps the ripple it built in a
 * field and attaches or detaches it as a delegate. Short accessors expose RippleConfiguration's
 * colour, LocalContentColor, a ColorProducer's current colour, and DrawContext's transform and
 * size, with every colour and size leaving as a packed Long.
 */
package app.audio

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.RippleConfiguration
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawTransform
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.DelegatableNode
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.unit.Dp

/**
 * A ripple node that follows the theme: it reads the ripple configuration and content colour
 * where it sits and delegates to the ripple it builds ([ripple]).
 */
class ThemedRippleNode(
    @JvmField val interactionSource: InteractionSource,
    @JvmField val bounded: Boolean,
    val radius: Dp,
    @JvmField val color: ColorProducer,
) : DelegatingNode(), CompositionLocalConsumerModifierNode {
    @JvmField
    var ripple: DelegatableNode? = null

    /**
     * Attaching and detaching do not touch the ripple field, so callers keep it in step with what
     * is currently delegated.
     */
    fun delegateRipple(node: DelegatableNode) = delegate(node)

    fun undelegateRipple(node: DelegatableNode) = undelegate(node)
}

typealias T_2 = RippleConfiguration

object v_2 {
    @JvmField
    val a = LocalContentColor
}

/** A colour animated elsewhere; [c] is its current packed value. */
class W_2(@JvmField val c: Long)

/**
 * Packs the configured colour the same way as t below, so both can be compared or stored as Longs.
 */
val T_2.a: Long get() = color.value.toLong()

fun ColorProducer.t(): Long = invoke().value.toLong()

fun DrawContext.f(): DrawTransform = transform
fun DrawContext.k(): Long = size.packedValue
/**
 * Replaces the draw size with a packed Size such as K0.a_2.e builds, for example e(100f, 50f) for
 * 100 by 50.
 */
fun DrawContext.u(packedSize: Long) {
    size = Size(packedSize)
}
fun DrawTransform.q(left: Float, top: Float) = translate(left, top)
/**
 * The pivot is Offset.Zero, so this scales about the top-left corner instead of DrawTransform's
 * default centre; d(2f, 2f) doubles distances measured from the origin.
 */
fun DrawTransform.d(scaleX: Float, scaleY: Float) = scale(scaleX, scaleY, Offset.Zero)
