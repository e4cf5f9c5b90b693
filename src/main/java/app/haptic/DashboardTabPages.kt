/*
 * Holds everything the tab pages need and serves as AnimatedContent's content lambda: for each
 * AppUiState it draws the matching page. Its erased four-argument invoke forwards through body, a
 * composable lambda that calls back into the typed invoke, so AnimatedContent can call the object
 * like any composable lambda.
 */
package app.haptic

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.MutableState
import app.control.HapticController
import app.device.DeviceProfileProvider

/**
 * The page of each tab: the dashboard, the app scope, the console and the about page (with the
 * hardware check). The states come from DashboardTabContent in its order.
 */
class DashboardTabPages(
    val context: Context,
    val uiState: MutableState<AppUiState>,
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
    val extraStateE: MutableState<Float>,
) : @Composable (AnimatedContentScope, AppUiState) -> Unit {
    /**
     * The erased call AnimatedContent makes (scope, page, composer, changed): the compiler gives
     * a class of a composable function type no such bridge, so it runs the page through a lambda.
     */
    fun invoke(scope: Any?, page: Any?, composer: Any?, changed: Any?): Any? =
        (body as ComposableLambda).invoke(scope, page, composer as Composer, changed as Int)

    // Calls the typed invoke; the erased invoke casts this lambda to ComposableLambda and runs it
    // with the composer and changed flags it was given.
    private val body: @Composable (AnimatedContentScope, AppUiState) -> Unit = { scope, page -> invoke(scope, page) }

    // The typed entry point: the scope is not used, and only page.tab picks the page.
    @Composable
    override fun invoke(scope: AnimatedContentScope, page: AppUiState) {
        // Exhaustive over TabKind, so a new tab kind does not compile until it gets a page here.
        when (page.tab) {
            // Builds a new DashboardFloats on every pass; it holds references to the states, not
            // copies of their values.
            TabKind.DASHBOARD -> DashboardPage(hapticController, DashboardFloats.of(this))
            TabKind.SCOPE -> ScopeScreen()
            TabKind.CONSOLE -> Emit(MultiActionLambda(0, 0))
            // AboutPage gets this whole object, so it can reach the tuning state and the device
            // provider.
            TabKind.ABOUT -> AboutPage(this)
        }
    }
}
