/*
 * Adapters that let callers holding only raw values drive material3's Text, Icon,
 * CircularProgressIndicator, MaterialTheme and HorizontalDivider. Each object keeps a private
 * composable lambda that rebuilds the typed values and then calls the material3 function: Color
 * from Color.value's bits in a Long, TextUnit from its packed Long, dp from a Float, and StrokeCap
 * and TextOverflow from their int values. Its static entry point casts that lambda to
 * ComposableLambda and invokes it with the caller's composer and change word. That composer must
 * be the one currently composing, because the lambda's body reads composition locals and emits
 * nodes into it.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package A

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import app.haptic.ComposableLambdas

// material3 composables called with an explicit composer (packed colours, sizes and the default
// mask as Compose's compiled calling convention passes them), run with the caller's composer. A
// composable lambda with parameters is a ComposableLambda, called through its invoke of that many.

/** Text. */
object i0_2 {
    /**
     * A composable lambda with 17 parameters compiles to a ComposableLambda whose invoke also
     * takes a composer and two change words, which is the shape b calls. A null textStyle falls
     * back to LocalTextStyle.current, read here inside composition. In b, a set mask bit restores
     * Text's own default for that slot, and otherwise the passed value is used. With default =
     * 0x6800, overflow is Clip, maxLines is Int.MAX_VALUE and minLines is 1, while softWrap keeps
     * the passed value because 0x1000 is clear. With 0x1000 set, softWrap is true whatever was
     * passed.
     */
    private val text: @Composable (String, Modifier, Color, TextUnit, FontStyle?, FontWeight?, FontFamily?, TextUnit, TextDecoration?, TextAlign?, TextUnit, TextOverflow, Boolean, Int, Int, ((TextLayoutResult) -> Unit)?, TextStyle?) -> Unit =
        { text, modifier, color, size, style, weight, family, spacing, decoration, align, height, overflow, wrap, maxLines, minLines, onLayout, textStyle ->
            Text(
                text, modifier, color, fontSize = size, fontStyle = style, fontWeight = weight, fontFamily = family, letterSpacing = spacing, textDecoration = decoration,
                textAlign = align, lineHeight = height, overflow = overflow, softWrap = wrap, maxLines = maxLines, minLines = minLines, onTextLayout = onLayout, style = textStyle ?: LocalTextStyle.current,
            )
        }

    /** Bits of [default] mark the arguments left at their defaults (overflow 11 to minLines 14). */
    @JvmStatic
    fun b(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontStyle: FontStyle?, fontWeight: FontWeight?, fontFamily: FontFamily?,
        letterSpacing: Long, textDecoration: TextDecoration?, textAlign: TextAlign?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, onTextLayout: ((TextLayoutResult) -> Unit)?, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, default: Int,
    ) = (this.text as ComposableLambda).invoke(
        text, modifier ?: Modifier, Color(color.toULong()), TextUnit(fontSize), fontStyle, fontWeight, fontFamily, TextUnit(letterSpacing), textDecoration, textAlign, TextUnit(lineHeight),
        if (default and 0x800 != 0) TextOverflow.Clip else TextOverflow(overflow), default and 0x1000 != 0 || softWrap,
        if (default and 0x2000 != 0) Int.MAX_VALUE else maxLines, if (default and 0x4000 != 0) 1 else minLines, onTextLayout, style, composer, changed, changed1,
    )
}

/** Icon with a tint; a null modifier is the default one. */
object H_2 {
    /**
     * The tint arrives as Color.value's bits in a Long and is rebuilt with Color(ULong), so any
     * colour read through .value.toLong() round-trips unchanged.
     */
    private val icon: @Composable (ImageVector, String?, Modifier, Color) -> Unit = { icon, description, modifier, tint -> Icon(icon, description, modifier, tint) }

    @JvmStatic
    fun a(icon: ImageVector, description: String?, modifier: Modifier?, tint: Long, composer: Composer, changed: Int, default: Int) =
        (this.icon as ComposableLambda).invoke(icon, description, modifier ?: Modifier, Color(tint.toULong()), composer, changed)
}

/** The indeterminate CircularProgressIndicator. */
object S_2 {
    /**
     * The stroke width arrives as a bare Float and becomes dp only inside the lambda, and the cap
     * arrives as StrokeCap's int value.
     */
    private val indicator: @Composable (Modifier, Color, Float, Color, StrokeCap) -> Unit =
        { modifier, color, width, track, cap -> CircularProgressIndicator(modifier, color, width.dp, track, cap) }

    /**
     * Unlike the other entry points, this modifier is not nullable, so callers must pass one, for
     * example the empty Modifier.
     */
    @JvmStatic
    fun a(modifier: Modifier, color: Long, strokeWidth: Float, trackColor: Long, strokeCap: Int, composer: Composer, changed: Int) =
        (indicator as ComposableLambda).invoke(modifier, Color(color.toULong()), strokeWidth, Color(trackColor.toULong()), StrokeCap(strokeCap), composer, changed)
}

/** MaterialTheme around the settings root (ComposableLambdas.ROOT_LAMBDA); null parts are the theme's defaults. */
object K_2 {
    /**
     * Each null part is replaced by the value MaterialTheme already provides at this point, so
     * passing three nulls re-applies the enclosing theme around ROOT_LAMBDA. The root is cast to a
     * no-argument composable, so ROOT_LAMBDA must have that shape.
     */
    private val theme: @Composable (ColorScheme?, Shapes?, Typography?) -> Unit = { colors, shapes, typography ->
        MaterialTheme(colors ?: MaterialTheme.colorScheme, shapes ?: MaterialTheme.shapes, typography ?: MaterialTheme.typography, ComposableLambdas.ROOT_LAMBDA as @Composable () -> Unit)
    }

    /**
     * The caller's change word is not forwarded. Passing 0 means no argument is taken as
     * known-unchanged, so the lambda compares all three itself.
     */
    @JvmStatic
    fun a(colorScheme: ColorScheme?, shapes: Shapes?, typography: Typography?, composer: Composer, changed: Int) =
        (theme as ComposableLambda).invoke(colorScheme, shapes, typography, composer, 0)
}

/** HorizontalDivider; a null modifier is the default one. */
object U_2 {
    /**
     * Thickness is a dp count given as a Float and is converted inside the lambda, and the colour
     * arrives packed like the others.
     */
    private val divider: @Composable (Modifier, Float, Color) -> Unit = { modifier, thickness, color -> HorizontalDivider(modifier, thickness.dp, color) }

    @JvmStatic
    fun b(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, default: Int) =
        (divider as ComposableLambda).invoke(modifier ?: Modifier, thickness, Color(color.toULong()), composer, changed)
}
