/*
 * Bundles the drawing steps of a BackdropEffectNode into one function object, with kind choosing
 * the step. Kind 0 configures a graphics layer with the shape clip. Kind 2 sizes, positions and
 * paints the render node that kind 1 records, and kind 1 draws through onDrawBackdrop with the
 * final branch as its content. Kind 3 replays the node's decorations into a delegate layer.
 */
package h1

import K0.LayerRenderer
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import f0.NodeHelpers

class BackdropNodeAction(
    @JvmField
    val owner: BackdropEffectNode,
    @JvmField
    val kind: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val scope = p as GraphicsLayerScope
                scope.setClip(true)
                scope.setShape(owner.shapeProvider.shape)
                scope.setCompositingStrategy(1)
            }
            1 -> {
                val scope = p as DrawScope
                val canvas = scope.drawContext.canvas
                val node = owner
                val inset = node.blurRadius.floatValue
                // shift the content so the blur has room on every side
                if (inset != 0.0f) {
                    // The canvas is shifted back afterwards because it is the caller's canvas, and
                    // no save or restore wraps this step.
                    canvas.translate(inset, inset)
                }
                node.onDrawBackdrop.invoke(scope, BackdropNodeAction(node, 4))
                if (inset != 0.0f) {
                    val back = -inset
                    canvas.translate(back, back)
                }
            }
            2 -> {
                val scope = p as DrawScope
                val node = owner
                val layer = node.renderNode
                if (layer != null) {
                    val blur = node.blurRadius.floatValue
                    val width = scope.size.width.toInt()
                    // The radius is truncated: 7.6 gives an inset of 7 and a layer 14 pixels wider
                    // and taller than the node.
                    val inset = blur.toInt()
                    val padding = inset * 2
                    NodeHelpers.drawLayer(
                        scope,
                        node,
                        layer,
                        IntSize(width + padding, scope.size.height.toInt() + padding).packedValue,
                        node.drawRenderNode,
                    )
                    // Offsetting the layer by minus the inset lines up content drawn at the inset
                    // with the node's origin. With zero blur, the layer sits at the origin.
                    val topLeft = if (blur == 0.0f) {
                        0L
                    } else {
                        val negative = -inset
                        IntOffset(negative, negative).packedValue
                    }
                    // The position is updated only when it changes. x comes from the high 32 bits
                    // of the packed offset and y from the low 32.
                    if (IntOffset(layer.topLeft) != IntOffset(topLeft)) {
                        layer.topLeft = topLeft
                        val layerSize = layer.size
                        layer.impl.setPosition((topLeft shr 32).toInt(), (topLeft and 0xffffffffL).toInt(), layerSize)
                    }
                    LayerRenderer.draw(scope, layer)
                }
            }
            3 -> {
                val scope = p as DrawScope
                val node = owner
                // Same sequence as draw but without drawContent, so the delegate receives the
                // backdrop and decorations but not the child content.
                node.preDraw?.invoke(scope)
                node.contentDrawer.invoke(scope)
                node.postDraw?.invoke(scope)
                node.overlay?.invoke(scope)
            }
            else -> {
                val scope = p as DrawScope
                val node = owner
                val backdrop = node.backdrop
                val coordinates = node.sourceState.value as LayoutCoordinates?
                val transformBlock = node.foreground
                val density = node.params
                // Nothing is drawn until both this node and the backdrop have reported
                // coordinates.
                if (coordinates != null) {
                    val backdropCoordinates = backdrop.coordinatesState.value
                    if (backdropCoordinates != null) {
                        val context = scope.drawContext
                        val savedSize = context.size
                        context.canvas.save()
                        try {
                            val transform = context.transform
                            if (transformBlock != null) {
                                backdrop.layerEffects().applyTransform(transform, density, transformBlock)
                            }
                            val offset = try {
                                // Gives this node's origin in the backdrop's space. If that lookup
                                // throws, the difference of the two root positions is used
                                // instead.
                                backdropCoordinates.localPositionOf(coordinates, 0L, true)
                            } catch (e: Exception) {
                                (Offset(coordinates.localToRoot(0L)) - Offset(backdropCoordinates.localToRoot(0L))).packedValue
                            }
                            // Translating by the negative offset brings the backdrop region under
                            // this node to the origin. A node at root (100, 40) over a backdrop at
                            // (0, 0) draws it shifted by (-100, -40).
                            transform.translate(-Offset(offset).x, -Offset(offset).y)
                            LayerRenderer.draw(scope, backdrop.renderNode)
                        } finally {
                            // Restoring in finally keeps the transform and size from leaking into
                            // later drawing, even if a step throws.
                            context.canvas.restore()
                            context.size = savedSize
                        }
                    }
                }
            }
        }
        return Unit
    }
}
