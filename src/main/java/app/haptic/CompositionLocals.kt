/*
 * Static composition locals for the glass backdrop (null without a provider) and the light-icon
 * flag (false by default).
 */
package app.haptic

import androidx.compose.runtime.staticCompositionLocalOf

object BackdropLocals {
    /** The glass backdrop the panels draw behind them; none outside a provider. */
    @JvmField
    val LocalBackdrop = staticCompositionLocalOf<com.kyant.backdrop.backdrops.LayerBackdrop?> { null }
}

object IconModeLocals {
    /** Whether icons are drawn for a light background. */
    @JvmField
    val IsLightIconsMode = staticCompositionLocalOf { false }
}
