/*
 * Builds the full-screen dashboard from three layers: a gradient background registered with a
 * shared backdrop, the current page crossfading above it, and a mode switcher pinned to the
 * bottom. The selected page lives in uiState. The switcher writes that state and AnimatedContent
 * reads it, so a tap recomposes this class and fades from the old page to the new one. All tuning
 * and device state is owned by the caller and passed through unchanged to DashboardTabPages, which
 * builds the page content.
 */
package app.haptic

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.control.HapticController
import app.device.DeviceProfileProvider
import com.kyant.backdrop.backdrops.LayerBackdrop
import com.kyant.backdrop.backdrops.layerBackdrop

/**
 * The class holds no state of its own. Every MutableState is shared with the caller, so a write
 * made by one page is seen wherever else the same state object is read.
 */
class DashboardTabContent(
    val backdrop: LayerBackdrop,
    val uiState: MutableState<AppUiState>,
    val context: Context,
    val hapticController: HapticController,
    val tuningState: MutableState<HapticTuningState>,
    val preferences: SharedPreferences,
    val deviceInfo: DeviceProfileProvider,
    val resonanceState: MutableState<Float>,
    val clickAttackState: MutableState<Float>,
    val clickDecayState: MutableState<Float>,
    val sustainState: MutableState<Float>,
    val holdState: MutableState<Float>,
    val thermalState: MutableState<Float>,
    val gainState: MutableState<Float>,
    val textureState: MutableState<Float>,
    val mainGainState: MutableState<Float>,
    val warnTempState: MutableState<Float>,
    val limitTempState: MutableState<Float>,
    val rthState: MutableState<Float>,
    val cthState: MutableState<Float>,
    val clickGainState: MutableState<Float>,
    val sustainGainState: MutableState<Float>,
    val textureGainState: MutableState<Float>,
    val mainGainStateB: MutableState<Float>,
    val warnTempStateB: MutableState<Float>,
    val limitTempStateB: MutableState<Float>,
    val rthStateB: MutableState<Float>,
    val cthStateB: MutableState<Float>,
    val clickGainStateB: MutableState<Float>,
    val sustainGainStateB: MutableState<Float>,
    val textureGainStateB: MutableState<Float>,
    val mainGainStateC: MutableState<Float>,
    val extraStateA: MutableState<Float>,
    val extraStateB: MutableState<Float>,
    val extraStateC: MutableState<Float>,
    val extraStateD: MutableState<Float>,
    val extraStateE: MutableState<Float>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Children of this Box draw in declaration order, so the backdrop layer sits at the
        // bottom, the pages above it and the switcher on top. The status-bar and navigation-bar
        // padding keeps all three clear of the system bars.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor())
                .statusBarsPadding()
                .navigationBarsPadding()
        ) {
            // Layer captured by the backdrop and shown behind the glass tab bar.
            Box(modifier = Modifier.matchParentSize().layerBackdrop(backdrop)) {
                // The gradient runs from full opacity at the top to 0.92 alpha at the bottom, a
                // slight fade of the same background colour.
                Box(
                    modifier = Modifier.matchParentSize().background(
                        Brush.verticalGradient(
                            listOf(
                                backgroundColor().copy(alpha = 1.0f),
                                backgroundColor().copy(alpha = 0.92f)
                            )
                        )
                    )
                )
            }

            // Only the gradient box is inside the captured layer, and the pages are its siblings,
            // so they are not part of what the backdrop records.
            AnimatedContent(
                targetState = uiState.value,
                transitionSpec = { fadeIn() togetherWith fadeOut() },
                label = "DashboardTab",
                content = DashboardTabPages(
                    context,
                    uiState,
                    hapticController,
                    tuningState,
                    preferences,
                    deviceInfo,
                    resonanceState,
                    clickAttackState,
                    clickDecayState,
                    sustainState,
                    holdState,
                    thermalState,
                    gainState,
                    textureState,
                    mainGainState,
                    warnTempState,
                    limitTempState,
                    rthState,
                    cthState,
                    clickGainState,
                    sustainGainState,
                    textureGainState,
                    mainGainStateB,
                    warnTempStateB,
                    limitTempStateB,
                    rthStateB,
                    cthStateB,
                    clickGainStateB,
                    sustainGainStateB,
                    textureGainStateB,
                    mainGainStateC,
                    extraStateA,
                    extraStateB,
                    extraStateC,
                    extraStateD,
                    extraStateE
                )
            )

            // The switcher gets the same backdrop as the layer above and writes the chosen value
            // into uiState, which starts the crossfade. It is aligned bottom-centre with 18 dp of
            // padding above the navigation-bar inset.
            ModeSwitcher(
                uiState.value,
                { uiState.value = it },
                backdrop,
                Modifier.align(Alignment.BottomCenter).padding(bottom = 18.dp)
            )
        }
    }

}
