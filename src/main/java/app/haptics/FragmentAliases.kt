package app.haptics

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Constraints

typealias TraversableNode = androidx.compose.ui.node.TraversableNode
typealias TraversalDecision = androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
typealias SkipTracker = androidx.compose.runtime.Composer
typealias LayoutModifierNode = androidx.compose.ui.node.LayoutModifierNode
typealias MeasureScope = androidx.compose.ui.layout.MeasureScope
typealias NodeCoordinator = androidx.compose.ui.layout.LayoutCoordinates

fun LayoutModifierNode.measure(scope: MeasureScope, measurable: Measurable, constraints: Constraints) =
    with(this) { scope.measure(measurable, constraints) }

fun MeasurePolicy.measure(scope: MeasureScope, measurables: List<Measurable>, constraints: Constraints) =
    with(this) { scope.measure(measurables, constraints) }
