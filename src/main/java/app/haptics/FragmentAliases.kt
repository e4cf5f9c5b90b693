/*
 * Lets callers pass the MeasureScope as an argument rather than as the receiver, forwarding to the
 * node's or policy's own measure.
 */
package app.haptics

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.node.LayoutModifierNode
import androidx.compose.ui.unit.Constraints

fun LayoutModifierNode.measure(scope: MeasureScope, measurable: Measurable, constraints: Constraints) =
    with(this) { scope.measure(measurable, constraints) }

fun MeasurePolicy.measure(scope: MeasureScope, measurables: List<Measurable>, constraints: Constraints) =
    with(this) { scope.measure(measurables, constraints) }
