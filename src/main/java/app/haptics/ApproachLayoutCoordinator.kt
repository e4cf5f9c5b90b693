/*
 * A layout coordinator that measures, draws and places through a layout modifier node while
 * wrapping another coordinator. Under a lookahead root it owns an ApproachDelegate for the
 * lookahead pass, and its alignment answers then come from that delegate's cache rather than from
 * fresh calculation. Modifier nodes carrying kind bit 0x200 are refused both at construction and
 * on update.
 */
package app.haptics

import alignment.calculateAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.PaintingStyle
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset

class ApproachLayoutCoordinator(
    layoutNode: LayoutNode,
    var modifierNode: LayoutModifierNode
) : LayoutWrapper(layoutNode) {

    /**
     * The delegate is created up front only under a lookahead root; otherwise onInitialize fills
     * it in later.
     */
    var approachDelegate: ApproachDelegate? = if (
        layoutNode.lookaheadRoot != null
    ) {
        ApproachDelegate(this)
    } else {
        null
    }

    init {
        // nodes of the approach kind (0x200) are rejected with a ClassCastException
        if (((modifierNode as Modifier.Node).node.kindSet and 0x200) != 0) {
            throw ClassCastException()
        }
    }

    override fun onInitialize() {
        // An existing delegate is kept, along with its cached alignment lines; only a missing one
        // is created.
        approachDelegate = if (approachDelegate == null) {
            ApproachDelegate(this)
        } else {
            approachDelegate
        }
    }

    override fun getLookaheadDelegate(): LookaheadDelegateBase? {
        return approachDelegate
    }

    override val node: Modifier.Node
        get() = (modifierNode as Modifier.Node).node

    override fun measure(constraints: Constraints): Placeable {
        updateConstraints(constraints)
        // The node measures against the wrapped coordinator, which must be set, and the result is
        // stored before onMeasured runs.
        setMeasureResult(modifierNode.measure(this, wrapped!!, constraints))
        onMeasured()
        return this
    }

    override fun performDraw(canvas: Canvas, graphicsLayer: GraphicsLayer?) {
        wrapped!!.draw(canvas, graphicsLayer)
        // The border is drawn after the wrapped content, so it sits on top.
        if (requireOwner(layoutNode).showLayoutBounds) {
            drawBorder(canvas, layoutBoundsPaint)
        }
    }

    override fun placeAt(
        position: IntOffset,
        zIndex: Float,
        layerBlock: (GraphicsLayerScope.() -> Unit)?
    ) {
        placeSelf(position, zIndex, layerBlock)
        // A shallow placement only positions this coordinator; a full one also runs onPlaced and
        // places children from the measure result.
        if (!isShallowPlacing) {
            onPlaced()
            measureResult.placeChildren()
            // the wrapped coordinator must be present once placed
            wrapped!!
        }
    }

    override fun getAlignment(alignmentLine: AlignmentLine): Int {
        val delegate = approachDelegate
        return if (delegate != null) {
            // With a delegate present, an uncached line yields Int.MIN_VALUE, and no fresh
            // calculation happens on this path.
            delegate.cachedAlignmentLines[alignmentLine] ?: Int.MIN_VALUE
        } else {
            calculateAlignment(this, alignmentLine)
        }
    }

    fun updateModifierNode(modifier: LayoutModifierNode) {
        // Reassigning the same node skips the kind check.
        if (modifier != modifierNode &&
            ((modifier as Modifier.Node).node.kindSet and 0x200) != 0
        ) {
            throw ClassCastException()
        }
        modifierNode = modifier
    }

    companion object {
        /**
         * A single stroke paint, 1 pixel wide, is shared by every coordinator's layout-bounds
         * border.
         */
        val layoutBoundsPaint: Paint = Paint().also { paint ->
            paint.color = LayoutBoundsColor
            paint.strokeWidth = 1f
            paint.style = PaintingStyle.Stroke
        }
    }
}
