/*
 * Measures and aligns for the lookahead pass of a coordinator. Measuring runs the coordinator's
 * modifier node against the wrapped coordinator's lookahead delegate. Each alignment query is
 * stored in cachedAlignmentLines, where the owning coordinator reads it.
 */
package app.haptics

import alignment.calculateAlignment
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

/**
 * Lookahead delegate of an [ApproachLayoutCoordinator]. It measures the coordinator's modifier node
 * against the lookahead delegate of the wrapped coordinator.
 */
class ApproachDelegate(val coordinator: ApproachLayoutCoordinator) :
    LookaheadDelegateBase(coordinator) {

    override fun measure(constraints: Constraints): Placeable {
        updateConstraints(constraints)

        // Both the wrapped coordinator and its lookahead delegate must exist here, or the !!
        // throws.
        val wrappedLookahead = coordinator.wrapped!!.getLookaheadDelegate()!!
        val result = coordinator.modifierNode.measure(
            this,
            wrappedLookahead,
            constraints
        )
        LookaheadDelegateBase.applyMeasureResult(this, result)
        return this
    }

    override fun getAlignment(alignmentLine: AlignmentLine): Int {
        val position = calculateAlignment(this, alignmentLine)
        cachedAlignmentLines[alignmentLine] = position
        return position
    }
}
