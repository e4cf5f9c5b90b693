/*
 * Modifier node that draws a shaped copy of a backdrop's layer behind its own content. onAttach
 * creates a render node and passes applyEffects, wrapped as ActionRunner kind 0, to
 * HapticSupport.observeSnapshotChanges. applyEffects runs the effects callback over params and
 * publishes the resulting outline and radius, and draw re-runs it whenever density, font scale,
 * size or layout direction change. The backdrop is recorded into the render node by drawRenderNode
 * and painted by contentDrawer. onGloballyPositioned supplies the coordinates that line the
 * backdrop up under this node.
 */
package h1

import Z.RenderNode
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.neverEqualPolicy
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.node.requireGraphicsContext
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.LayoutDirection
import app.haptics.HapticSupport
import app.haptics.ObserverNode
import app.hook.ActionLambda
import f0.NodeHelpers
import i1.ThemeStyle
import l1.ShapeProvider

class BackdropEffectNode(
    var backdrop: ThemeStyle,
    var shapeProvider: ShapeProvider,
    var effects: Function1<BackdropParams, Unit>,
    var foreground: Function1<DrawScope, Unit>?,
    var backdropDelegate: ThemeStyle?,
    var preDraw: Function1<DrawScope, Unit>?,
    var onDrawBackdrop: Function2<DrawScope, Function1<DrawScope, Any?>, Unit>,
    var postDraw: Function1<DrawScope, Unit>?,
    var overlay: Function1<DrawScope, Unit>?,
) : Modifier.Node(), LayoutModifierNode, DrawModifierNode, GlobalPositionAwareModifierNode, ObserverNode {
    /**
     * Exists only between onAttach and onDetach. The applyEffects outline update and the
     * contentDrawer step are skipped while it is null.
     */
    var renderNode: RenderNode? = null
    /**
     * One params object is reused for the node's lifetime. draw fills its environment fields, and
     * the effects callback writes radius and shape into it.
     */
    val params = BackdropParams(this)

    init {
        structuralEqualityPolicy<Any?>()
    }

    /**
     * Under neverEqualPolicy every assignment counts as a change, so readers are invalidated on
     * each positioning pass, even when the same coordinates object is stored again.
     */
    val sourceState = mutableStateOf<Any?>(null, neverEqualPolicy())
    /**
     * Copy of params.radius, taken after each effects run. Kinds 1 and 2 of BackdropNodeAction
     * read it to pad and offset the render node.
     */
    val blurRadius = mutableFloatStateOf(0.0f)
    val invalidator = BackdropNodeAction(this, 0)
    val drawRenderNode = BackdropNodeAction(this, 1)
    val contentDrawer = BackdropNodeAction(this, 2)

    override fun onReset() {
        // Re-registers the observation of applyEffects; unlike onAttach, it does not create a
        // render node.
        HapticSupport.observeSnapshotChanges(this, ActionRunner(0, this))
    }

    override fun onAttach() {
        val ownerManager = requireGraphicsContext()
        renderNode = ownerManager.createRenderNode()
        HapticSupport.observeSnapshotChanges(this, ActionRunner(0, this))
    }

    override fun onDetach() {
        val ownerManager = requireGraphicsContext()
        renderNode?.let {
            ownerManager.release(it)
            renderNode = null
        }
        // Restores the initial values, including the size sentinel, so applyEffects does nothing
        // until the next draw records a real size.
        params.apply {
            density = 1.0f
            fontScale = 1.0f
            size = 9205357640488583168L
            layoutDirection = LayoutDirection.Ltr
            radius = 0.0f
            shape = null
            shaderCache.c.clear()
        }
        sourceState.value = null
        backdropDelegate?.setSource(null)
    }

    fun applyEffects() {
        if (!NodeHelpers.isReady()) return
        val params = params
        // Before the first draw after attach or detach, the size is still the sentinel, so the
        // callback is never run with it.
        if (params.size == 9205357640488583168L) return
        // Radius and shape are cleared first, so a callback that sets neither yields no padding
        // and no outline rather than stale values.
        params.run {
            radius = 0.0f
            shape = null
        }
        effects.invoke(params)
        renderNode?.let { node ->
            val shape = params.shape
            val impl = node.impl
            if (impl.outline != shape) {
                impl.outline = shape
            }
        }
        // For example, a callback setting radius 12 gives blurRadius 12. That makes the layer 24
        // pixels larger in each dimension and shifts it by -12 on both axes.
        blurRadius.floatValue = params.radius
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // The child is measured with the incoming constraints, and its size is reported unchanged.
        // Placement is left to the ActionLambda block.
        val placeable = measurable.measure(constraints)
        return layout(
            width = placeable.width,
            height = placeable.height,
            placementBlock = ActionLambda(placeable, 2, this@BackdropEffectNode),
        )
    }

    override fun ContentDrawScope.draw() {
        val drawScope = canvasDrawScope
        val density = drawScope.density
        val fontScale = drawScope.fontScale
        val size = drawScope.size
        val layoutDirection = this.layoutDirection
        // A change to any of these four inputs refreshes params and re-runs the effects, so the
        // outline and radius follow resizes and density changes.
        if (
            density != params.density ||
            fontScale != params.fontScale ||
            Size(size) != Size(params.size) ||
            layoutDirection != params.layoutDirection
        ) {
            params.density = density
            params.fontScale = fontScale
            params.size = size
            params.layoutDirection = layoutDirection
            applyEffects()
        }

        // Draw order is preDraw, the recorded backdrop, postDraw, the child content and then
        // overlay, so the backdrop sits under the content.
        val preDrawFn = preDraw
        if (preDrawFn != null) {
            preDrawFn.invoke(this)
        }
        contentDrawer.invoke(this)
        val postDrawFn = postDraw
        if (postDrawFn != null) {
            postDrawFn.invoke(this)
        }
        drawContent()
        val overlayFn = overlay
        if (overlayFn != null) {
            overlayFn.invoke(this)
        }

        val delegate = backdropDelegate
        if (delegate != null) {
            val delegateNode = delegate.renderNode
            if (delegateNode != null) {
                val recordBlock = BackdropNodeAction(this@BackdropEffectNode, 3)
                val currentSize = drawScope.size
                val width = Size(currentSize).width.toInt()
                // pack width and height into one integer size
                val packedSize = (Size(currentSize).height.toInt().toLong() and 0xffffffffL) or (width.toLong() shl 32)
                // Width goes in the high 32 bits and height in the low 32, so 300 by 200 packs as
                // 300 shl 32 or 200. The delegate is recorded through kind 3, which leaves out
                // this node's child content.
                NodeHelpers.drawLayer(
                    this,
                    this@BackdropEffectNode,
                    delegateNode,
                    packedSize,
                    recordBlock,
                )
            }
        }
    }

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        // Coordinates are stored only while attached, both in sourceState and in the delegate.
        if (!coordinates.tail.isAttached) return
        sourceState.value = coordinates
        backdropDelegate?.setSource(coordinates)
    }
}
