/*
 * Layout modifiers for callers that hold sizes as Float dp counts; each one wraps the Float with
 * .dp and calls the foundation function. c_2.c builds the internal FillElement directly as a fill
 * of fraction 1 in both directions, which is why visibility errors are suppressed for this file.
 * b_2.a's offset block gets the Density scope as its argument and must return an IntOffset, read
 * when the layout is placed. In b_2, side values are used exactly as passed; for example, h(m, 8f,
 * 0f, 8f, 0f, mask) pads 8 dp at start and end and none at top and bottom.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

// The layout modifiers with sizes in dp as floats.

object c_2 {
    /** fillMaxHeight(). */
    @JvmField val b: Modifier = Modifier.fillMaxHeight()

    /** fillMaxSize(). */
    @Suppress("EXPOSED_PROPERTY_TYPE")
    internal val c: FillElement = FillElement.size(1f)

    /**
     * fraction scales the incoming maximum width; for example, 0.5f takes half of it and 1f takes
     * all of it.
     */
    @JvmStatic fun b(modifier: Modifier, fraction: Float) = modifier.fillMaxWidth(fraction)
    @JvmStatic fun d(modifier: Modifier, height: Float) = modifier.height(height.dp)
    @JvmStatic fun g(modifier: Modifier, size: Float) = modifier.size(size.dp)
    @JvmStatic fun h(modifier: Modifier, width: Float) = modifier.width(width.dp)
}

// Padding's defaults are 0 dp, which callers pass for the defaulted sides.
object b_2 {
    /** Modifier.offset { } from a block giving an IntOffset. */
    @JvmStatic fun a(offset: (Any?) -> Any?) = Modifier.offset { offset(this) as IntOffset }
    /**
     * The same dp count is applied on all four sides.
     */
    @JvmStatic fun d(modifier: Modifier, all: Float) = modifier.padding(all.dp)
    @JvmStatic fun e(modifier: Modifier, horizontal: Float, vertical: Float) = modifier.padding(horizontal.dp, vertical.dp)
    /**
     * Gives the same padding as e; the mask does not change the result.
     */
    @JvmStatic fun f(modifier: Modifier, horizontal: Float, vertical: Float, default: Int) = modifier.padding(horizontal.dp, vertical.dp)
    @JvmStatic fun h(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, default: Int) = modifier.padding(start.dp, top.dp, end.dp, bottom.dp)
}
