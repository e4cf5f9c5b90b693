/*
 * Short alias for Compose's DrawContext, which holds the canvas, size and transform behind a
 * DrawScope.
 */
package B0

typealias a_2 = androidx.compose.ui.graphics.drawscope.DrawContext
