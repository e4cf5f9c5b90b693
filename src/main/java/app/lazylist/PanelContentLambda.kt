/*
 * Holds every argument of a panel render so the composition can call HapticSupport.renderPanel
 * again with the same values. Each call uses the Composer it is given.
 */
package app.lazylist

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.gestures.PanelColors
import app.haptics.HapticSupport
import app.layout.PanelInteraction
import app.layout.PanelStyle
import app.layout.PanelTypography
import app.ui.PanelElevation
import app.ui.PanelShape
import kotlin.jvm.internal.Lambda

class PanelContentLambda(
    val modifier: Modifier,
    val panelState: LazyListState,
    val style: PanelStyle,
    val enabled: Boolean,
    val colors: PanelColors,
    val visible: Boolean,
    val count: Int,
    val shape: PanelShape,
    val typography: PanelTypography,
    val elevation: PanelElevation,
    val interaction: PanelInteraction,
    val onChange: Function1<Float, Unit>,
    val changedFlags: Int,
    val defaultFlags: Int,
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * The Int argument is never read; only the captured flags reach renderPanel.
     */
    override operator fun invoke(composable: Composer, value: Int) {
        // Bit 1 is set on the captured changed flags before updateChangedFlags, the same way
        // RenderItemLambda rebuilds its flags. The default flags are passed through
        // updateChangedFlags without it.
        val flags = changedFlags or 1
        val defaults = defaultFlags
        val flags2 = defaults
        HapticSupport.renderPanel(
            modifier, panelState, style, enabled, colors,
            visible, count, shape, typography, elevation,
            interaction, onChange, composable,
            updateChangedFlags(flags), updateChangedFlags(flags2)
        )
    }
}
