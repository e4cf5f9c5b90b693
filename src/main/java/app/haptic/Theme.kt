/*
 * Picks light or dark colours from the system night-mode bit of the current configuration. The
 * composable getters read LocalContext, and Palette does the same check through a Composer it is
 * handed. HapticColors keeps colours as packed Long values, so each getter rebuilds a Color from
 * those bits. Several getters are aliases, so two names always return the same colour.
 */
package app.haptic

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp

/** Dark when the system's night mode is on. */
@Composable
@ReadOnlyComposable
fun isDarkTheme(): Boolean =
    (LocalContext.current.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

/**
 * The window background, chosen by the same night-mode test as every getter here.
 */
@Composable
@ReadOnlyComposable
fun backgroundColor(): Color = if (isDarkTheme()) Color(0xFF101114) else Color(0xFFF2F3F7)

@Composable
@ReadOnlyComposable
fun textColor(): Color = if (isDarkTheme()) Color(HapticColors.whiteColor.toULong()) else Color(HapticColors.textPrimaryColor.toULong())

/**
 * An alias of textColor, so both names always give the same colour.
 */
@Composable
@ReadOnlyComposable
fun primaryTextColor(): Color = textColor()

@Composable
@ReadOnlyComposable
fun subtitleColor(): Color = if (isDarkTheme()) Color(HapticColors.disabledWhiteColor.toULong()) else Color(HapticColors.disabledTextColor.toULong())

/**
 * An alias of subtitleColor.
 */
@Composable
@ReadOnlyComposable
fun secondaryTextColor(): Color = subtitleColor()

@Composable
@ReadOnlyComposable
fun tertiaryTextColor(): Color = if (isDarkTheme()) Color(HapticColors.lightTintColorStrong.toULong()) else Color(HapticColors.tintColorStrong.toULong())

@Composable
@ReadOnlyComposable
fun outlineColor(): Color = if (isDarkTheme()) Color(HapticColors.lightTintColorWeak.toULong()) else Color(HapticColors.tintColorWeak.toULong())

@Composable
@ReadOnlyComposable
fun overlayScrimColor(): Color = if (isDarkTheme()) Color(0xE6101114) else Color(0xE6F2F3F7)

/** A rounded card behind a panel's content. */
fun Modifier.panelBackground(): Modifier = composed {
    // composed runs this block in composition for each element using the modifier, which the
    // composable isDarkTheme needs. The card's colour therefore follows the night mode of that
    // element's context.
    drawBehind(backdropRoundRect(20.dp, if (isDarkTheme()) Color(0xFF1C1D22) else Color.White))
}

/** The dock's colours as packed colours (Color's value as a Long), as its compiled form reads them. */
object Palette {
    /**
     * Makes the same night-mode test as isDarkTheme, but reads LocalContext through
     * composer.consume for callers that hold a Composer rather than a composable scope.
     */
    @OptIn(InternalComposeApi::class)
    fun isDark(composer: Composer): Boolean =
        (composer.consume(LocalContext).resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    /**
     * Color.value holds the packed ULong bits, and toLong keeps them, so a caller can rebuild the
     * same Color.
     */
    fun selectedContent(composer: Composer): Long = (if (isDark(composer)) Color.White else Color.Black).value.toLong()

    fun unselectedContent(composer: Composer): Long = (if (isDark(composer)) Color(0xB3FFFFFF) else Color(0x99000000)).value.toLong()
}

object DockColors {
    val accent: Long = HapticColors.primaryColor
}
