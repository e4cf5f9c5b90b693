/*
 * Each wrapper is one layer of a node's measure chain and is, at once, a Placeable, a Measurable
 * and a MeasureScope. Density, font scale and layout direction come from the layout node.
 * Intrinsics and parent data pass inwards through wrapped, and drawing recurses inwards after a
 * translate by each layer's position. A measure result must be set before measureResult is read.
 * Lookahead work is handled by the delegate a subclass supplies.
 */
package app.haptics

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection

/** The color layout bounds are drawn in. */
val LayoutBoundsColor = Color.Red

/** One layer of a layout node's measure chain; [wrapped] is the next layer inwards. */
abstract class LayoutWrapper(@JvmField val layoutNode: LayoutNode) : Placeable(), Measurable, MeasureScope {
    /**
     * Null marks the innermost layer, where intrinsics fall back to 0 and drawing stops.
     */
    @JvmField
    var wrapped: LayoutWrapper? = null

    /** The modifier node this layer stands for. */
    abstract val node: Modifier.Node

    private var result: MeasureResult? = null

    /**
     * Throws IllegalStateException until setMeasureResult has run.
     */
    val measureResult: MeasureResult
        get() = checkNotNull(result) { "measure has not run" }

    /** Set while a placement only moves this layer. */
    @JvmField
    var isShallowPlacing = false

    /**
     * Written only by placeSelf, which also records the z-index and layer block that later drawing
     * and layering read.
     */
    var position = IntOffset.Zero
        private set

    @JvmField
    var zIndex = 0f

    @JvmField
    var layerBlock: (GraphicsLayerScope.() -> Unit)? = null

    open fun onInitialize() {}

    open fun getLookaheadDelegate(): LookaheadDelegateBase? = null

    /**
     * Placeable uses measurementConstraints to clamp width and height, so set this before the
     * result that will be clamped.
     */
    fun updateConstraints(constraints: Constraints) {
        measurementConstraints = constraints
    }

    fun setMeasureResult(result: MeasureResult) {
        this.result = result
        // measuredSize drives the Placeable's width and height. A result of 300×50 under a maximum
        // width of 200 reports a width of 200.
        measuredSize = IntSize(result.width, result.height)
    }

    open fun onMeasured() {}

    open fun onPlaced() {}

    /**
     * placeSelf only records values and does not redraw or notify anything.
     */
    fun placeSelf(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) {
        this.position = position
        this.zIndex = zIndex
        this.layerBlock = layerBlock
    }

    fun draw(canvas: Canvas, graphicsLayer: GraphicsLayer?) {
        // Translating back afterwards leaves the canvas as it was found for the next sibling.
        // performDraw throwing would skip the undo.
        canvas.translate(position.x.toFloat(), position.y.toFloat())
        performDraw(canvas, graphicsLayer)
        canvas.translate(-position.x.toFloat(), -position.y.toFloat())
    }

    /**
     * The default draws nothing itself and passes to the inner layer, so a subclass that draws
     * should still call super to keep the chain.
     */
    open fun performDraw(canvas: Canvas, graphicsLayer: GraphicsLayer?) {
        wrapped?.draw(canvas, graphicsLayer)
    }

    fun drawBorder(canvas: Canvas, paint: Paint) {
        // The half-pixel inset keeps a 1 px stroke inside the layer's bounds instead of half
        // outside.
        canvas.drawRect(Rect(0.5f, 0.5f, width - 0.5f, height - 0.5f), paint)
    }

    abstract fun getAlignment(alignmentLine: AlignmentLine): Int

    /**
     * The Measured index operator goes through getAlignment, so subclasses define only that.
     */
    override fun get(alignmentLine: AlignmentLine): Int = getAlignment(alignmentLine)

    /**
     * Parent data comes from the innermost layer unless a subclass overrides it, and a chain with
     * no inner layer returns null.
     */
    override val parentData: Any?
        get() = wrapped?.parentData

    /**
     * With no inner layer, every intrinsic size is 0.
     */
    override fun minIntrinsicWidth(height: Int): Int = wrapped?.minIntrinsicWidth(height) ?: 0

    override fun maxIntrinsicWidth(height: Int): Int = wrapped?.maxIntrinsicWidth(height) ?: 0

    override fun minIntrinsicHeight(width: Int): Int = wrapped?.minIntrinsicHeight(width) ?: 0

    override fun maxIntrinsicHeight(width: Int): Int = wrapped?.maxIntrinsicHeight(width) ?: 0

    override val density: Float
        get() = layoutNode.density.density

    override val fontScale: Float
        get() = layoutNode.density.fontScale

    override val layoutDirection: LayoutDirection
        get() = layoutNode.layoutDirection
}

/**
 * Null unless a subclass overrides getLookaheadDelegate.
 */
val LayoutWrapper.lookaheadDelegate: LookaheadDelegateBase?
    get() = getLookaheadDelegate()
