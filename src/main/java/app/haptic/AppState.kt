/*
 * Immutable UI state types for the settings app: the chosen tab, the dashboard's sections and
 * synth mode, the non-slider settings, the hardware check result and multi-select items. A change
 * means building a new value and assigning it to the MutableState that holds it, and data-class
 * equality decides whether readers recompose.
 */
package app.haptic

import app.haptic.device.DeviceProfile
import app.haptic.model.DeviceTuning

/** The page the app shows, chosen in the tab dock. */
data class AppUiState(val tab: TabKind = TabKind.DASHBOARD)

/** The sections of the dashboard page, chosen in its settings menu. */
enum class AppViewModel(val label: String) {
    BASIC("基础"),
    ADVANCED("高级"),
}

/** The dashboard settings that are not sliders: force default amplitude, preset and style. */
data class HapticSettingsState(
    val forceDefaultAmplitude: Boolean = false,
    val preset: HapticPreset = HapticPreset.RHYTHM,
    val style: SelectionState = SelectionState.BALANCED,
)

/** The synth mode of the advanced panel. */
enum class DashboardMode {
    IMPACT,
    CONTINUOUS,
}

/** What the hardware check found: the profile and its tuning. */
data class HapticTuningState(
    val profile: DeviceProfile,
    val tuning: DeviceTuning,
    val linearSupported: Boolean,
    val note: String,
)

/** An item of a multi-select list, keyed by [id]. */
data class SelectionItem(val id: String, val label: String)
