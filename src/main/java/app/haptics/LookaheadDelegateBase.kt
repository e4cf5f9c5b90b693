/*
 * The lookahead counterpart of one LayoutWrapper keeps its own measure result, size, position and
 * cached alignment lines. Density and layout direction come through its wrapper by delegation.
 * Intrinsics and parent data are forwarded to the wrapper, so both passes see the same intrinsic
 * sizes. Results go in through the companion's applyMeasureResult, since the setter is private.
 */
package app.haptics

import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/** The lookahead pass of one [LayoutWrapper]: measured, placed and asked for alignment lines on its own. */
abstract class LookaheadDelegateBase(@JvmField val layoutWrapper: LayoutWrapper) :
    Placeable(), Measurable, MeasureScope by layoutWrapper {
    /** Alignment line positions as the last lookahead reads found them. */
    @JvmField
    val cachedAlignmentLines = HashMap<AlignmentLine, Int>()

    /** Set while children are placed only to read alignment lines. */
    @JvmField
    var isPlacingForAlignment = false

    /**
     * Stays null until applyMeasureResult, and measureResult throws IllegalStateException while it
     * is null.
     */
    private var result: MeasureResult? = null

    val measureResult: MeasureResult
        get() = checkNotNull(result) { "measure has not run" }

    var position = IntOffset.Zero
        private set

    open fun onLookaheadChanged() {}

    fun updateConstraints(constraints: Constraints) {
        measurementConstraints = constraints
    }

    abstract fun getAlignment(alignmentLine: AlignmentLine): Int

    override fun get(alignmentLine: AlignmentLine): Int = getAlignment(alignmentLine)

    /**
     * Only the position is kept. The z-index and layer block a caller passes are dropped in this
     * pass.
     */
    override fun placeAt(position: IntOffset, zIndex: Float, layerBlock: (GraphicsLayerScope.() -> Unit)?) {
        this.position = position
    }

    override val parentData: Any?
        get() = layoutWrapper.parentData

    override fun minIntrinsicWidth(height: Int): Int = layoutWrapper.minIntrinsicWidth(height)

    override fun maxIntrinsicWidth(height: Int): Int = layoutWrapper.maxIntrinsicWidth(height)

    override fun minIntrinsicHeight(width: Int): Int = layoutWrapper.minIntrinsicHeight(width)

    override fun maxIntrinsicHeight(width: Int): Int = layoutWrapper.maxIntrinsicHeight(width)

    private fun setResult(result: MeasureResult) {
        this.result = result
        // measuredSize drives width and height, clamped by measurementConstraints as with
        // LayoutWrapper.
        measuredSize = IntSize(result.width, result.height)
    }

    companion object {
        /**
         * Gives code outside the class a way to set the private result and measured size together.
         */
        fun applyMeasureResult(delegate: LookaheadDelegateBase, result: MeasureResult) {
            delegate.setResult(result)
        }
    }
}
