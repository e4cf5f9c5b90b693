/*
 * Declares one read-only shape property for implementers to supply.
 */
package l1

import androidx.compose.ui.graphics.Shape

/** Gives the shape a backdrop is clipped to. */
interface ShapeProvider {
    val shape: Shape
}
