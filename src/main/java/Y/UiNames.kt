/*
 * Alias for DrawScope, and a drawImage overload that takes raw forms for callers holding only
 * those: the top-left as a packed Offset and the blend mode as BlendMode's int value.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package Y

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle

typealias d_2 = DrawScope

/** drawImage at a packed offset with a blend mode number. */
fun d_2.w0(image: ImageBitmap, topLeft: Long, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: Int) =
    drawImage(image, Offset(topLeft), alpha, style, colorFilter, BlendMode(blendMode))
