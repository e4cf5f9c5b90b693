/*
 * Lookahead measuring and alignment for a layout node's own coordinator. Measuring marks each
 * child's lookahead pass delegate, then runs the node's measure policy over its child measurables.
 * An alignment query records whether it came during parent measurement or parent layout, lays out
 * the children with placing-for-alignment set, and caches the position it finds.
 */
package app.haptics

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * Lookahead delegate of a layout node's own coordinator. It measures the node's children with
 * the node's measure policy and answers alignment line queries through the lookahead pass.
 */
class LookaheadDelegate(layoutWrapper: LayoutWrapper) : LookaheadDelegateBase(layoutWrapper) {
    override fun onLookaheadChanged() {
        // A lookahead change is handed to the node's lookahead pass delegate, which must exist.
        val lookaheadPassDelegate = layoutWrapper.layoutNode.layoutDelegate.lookaheadPassDelegate!!
        lookaheadPassDelegate.replace()
    }

    override fun measure(constraints: Constraints): Placeable {
        updateConstraints(constraints)

        // every child gets usage state 3 before the measure policy runs
        val children = layoutWrapper.layoutNode.childNodes()
        val size = children.size
        // The size check guards the do-while, which would otherwise read content[0] of an empty
        // list.
        if (size > 0) {
            val content = children.content
            var i = 0
            do {
                val lookaheadPassDelegate = (content[i] as LayoutNode).layoutDelegate.lookaheadPassDelegate!!
                lookaheadPassDelegate.measuredByParent = 3
            } while (++i < size)
        }
        val layoutNode = layoutWrapper.layoutNode
        LookaheadDelegateBase.applyMeasureResult(
            this,
            layoutNode.measurePolicy.measure(this, layoutNode.childMeasurables(), constraints)
        )
        return this
    }

    override fun getAlignment(alignmentLine: AlignmentLine): Int {
        val lookaheadPassDelegate = layoutWrapper.layoutNode.layoutDelegate.lookaheadPassDelegate!!
        val nodeDelegate = lookaheadPassDelegate.nodeDelegate
        val alignmentLines = lookaheadPassDelegate.alignmentLines

        // layout state 2: the read happens while the parent measures
        if (nodeDelegate.layoutState == 2) {
            alignmentLines.usedDuringParentMeasurement = true
            // Dirty lines read during parent measurement mark a lookahead layout as pending and
            // flag it as needed for alignment.
            if (alignmentLines.dirty) {
                nodeDelegate.lookaheadLayoutPending = true
                nodeDelegate.lookaheadLayoutPendingForAlignment = true
            }
        } else {
            alignmentLines.usedDuringParentLayout = true
        }

        // The flag is set only around layoutChildren, so only placements made by that call see it.
        lookaheadPassDelegate.innerCoordinator().lookaheadDelegate?.isPlacingForAlignment = true
        lookaheadPassDelegate.layoutChildren()
        lookaheadPassDelegate.innerCoordinator().lookaheadDelegate?.isPlacingForAlignment = false

        // A line the children did not provide yields Int.MIN_VALUE, and that value is cached too.
        val position: Int = alignmentLines.alignmentLineMap[alignmentLine] ?: Int.MIN_VALUE
        cachedAlignmentLines[alignmentLine] = position
        return position
    }
}
