/*
 * Bridges Compose geometry and graphics calls for callers that pass offsets and sizes as packed
 * Long values and hold layers inside RenderNode. Each helper unpacks its arguments, calls the
 * library and repacks the result.
 */
package h1

import Z.RenderNode
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsContext
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope

/**
 * Builds a new snapshot on each read, so it does not follow later size changes.
 */
val ContentDrawScope.canvasDrawScope get() = CanvasDrawScope(density, fontScale, size.packedValue)

fun GraphicsLayerScope.setClip(clip: Boolean) { this.clip = clip }

fun GraphicsLayerScope.setShape(shape: Shape) { this.shape = shape }

fun GraphicsContext.createRenderNode() = RenderNode(createGraphicsLayer())

fun GraphicsContext.release(node: RenderNode) = releaseGraphicsLayer(node.graphicsLayer)

/**
 * The Long holds an Offset's packed bits; it is wrapped back into an Offset, and the result is
 * unpacked the same way.
 */
fun LayoutCoordinates.localPositionOf(source: LayoutCoordinates, relativeToSource: Long, includeMotionFrameOfReference: Boolean) =
    localPositionOf(source, Offset(relativeToSource), includeMotionFrameOfReference).packedValue

fun LayoutCoordinates.localToRoot(relativeToLocal: Long) = localToRoot(Offset(relativeToLocal)).packedValue

/** The coordinates stand for their own tail node, whose attachment they share. */
val LayoutCoordinates.tail: LayoutCoordinates get() = this

/**
 * Hands the placement scope to placementBlock untyped and discards the block's result.
 */
fun MeasureScope.layout(width: Int, height: Int, placementBlock: (Any?) -> Any?): MeasureResult =
    layout(width, height) { placementBlock(this) }
