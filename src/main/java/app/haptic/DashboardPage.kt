/*
 * Connects the dashboard composable to the controller's states. DashboardFloats gathers the
 * nineteen float states into one object, built either from the controller or from a
 * DashboardTabPages, and DashboardPage passes each value with its setter to HapticDashboardLambda.
 * Reading each .value here makes the page recompose whenever any of those states changes.
 */
package app.haptic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.control.HapticController

/** The dashboard's float settings, in the order the dashboard shows them. */
class DashboardFloats(
    val amplitude: MutableState<Float>,
    val bassBoost: MutableState<Float>,
    val syncOffsetMs: MutableState<Float>,
    val lraF0: MutableState<Float>,
    val lraQ: MutableState<Float>,
    val attackImpact: MutableState<Float>,
    val decayImpact: MutableState<Float>,
    val attackContinuous: MutableState<Float>,
    val decayContinuous: MutableState<Float>,
    val release: MutableState<Float>,
    val sustain: MutableState<Float>,
    val thermalWarn: MutableState<Float>,
    val thermalCrit: MutableState<Float>,
    val thermalRth: MutableState<Float>,
    val thermalCth: MutableState<Float>,
    val impactGain: MutableState<Float>,
    val continuousGain: MutableState<Float>,
    val textureGain: MutableState<Float>,
    val masterGain: MutableState<Float>,
) {
    companion object {
        /**
         * Takes the controller's own states, so a slider writes straight into them.
         */
        fun of(c: HapticController) = DashboardFloats(
            c.amplitude, c.bassBoost, c.syncOffsetMs, c.lraF0, c.lraQ, c.attackImpact, c.decayImpact,
            c.attackContinuous, c.decayContinuous, c.release, c.sustain, c.thermalWarn, c.thermalCrit,
            c.thermalRth, c.thermalCth, c.impactGain, c.continuousGain, c.textureGain, c.masterGain,
        )

        /**
         * Maps the tab pages' states by position; which page field feeds which setting is fixed by
         * this order together with the order DashboardTabContent passed them in.
         */
        fun of(p: DashboardTabPages) = DashboardFloats(
            p.extraStateC, p.extraStateD, p.extraStateE, p.resonanceState, p.extraStateA, p.clickAttackState,
            p.clickDecayState, p.extraStateB, p.sustainState, p.thermalState, p.holdState, p.warnTempState,
            p.limitTempState, p.rthState, p.cthState, p.clickGainState, p.sustainGainState, p.textureGainState,
            p.mainGainStateB,
        )
    }
}

/**
 * The dashboard page: HapticDashboard (through its restart lambda) with the saved settings. The
 * sliders of amplitude, bass boost and sync offset set their states (SettingSetter); the synth
 * values are saved as they change (PreferenceSaver's keys); SettingsSaver then saves everything
 * and refreshes the scoped apps.
 */
@Composable
@Suppress("UNCHECKED_CAST")
fun DashboardPage(c: HapticController, f: DashboardFloats) {
    // Every PreferenceSaver below writes into the controller's preferences.
    val prefs = c.prefs
    // A snapshot built on each pass from three states; the dashboard gets a plain value and
    // returns a whole new state through onSettingsChange.
    val settings = HapticSettingsState(c.forceDefaultAmplitude.value, c.preset.value, c.style.value)
    // Writes every field back on any change; setting a MutableState to an equal value triggers no
    // recomposition, so unchanged fields cost nothing.
    val onSettingsChange: (HapticSettingsState) -> Unit = {
        c.forceDefaultAmplitude.value = it.forceDefaultAmplitude
        SettingSetter(6, c.preset as MutableState<Any?>).invoke(it.preset)
        SettingSetter(4, c.style as MutableState<Any?>).invoke(it.style)
    }
    // Switching on plays the crescendo, switching off the disabled tick.
    val toggleMaster = SettingToggleAction(c.masterSwitch, 0) as () -> Unit
    // true maps to CRESCENDO; false or null maps to DISABLED.
    val effectFor = { on: Any? -> if (on == true) HapticEffect.CRESCENDO else HapticEffect.DISABLED }
    // The switch value is read at composition, so this handler is rebuilt each time the switch
    // changes.
    val onMasterToggle = SelectionAction(effectFor, c.masterSwitch.value, LocalDragState.current, toggleMaster) as () -> Unit
    // Positional arguments: each value is followed by its setter in HapticDashboardLambda's order,
    // so a swap would bind a slider to another setting's storage. The mode setter only writes
    // c.mode, which is not in the list SavesSettings watches, and the five trailing zeros fill the
    // lambda's last slots.
    Emit(HapticDashboardLambda(
        settings, onSettingsChange, c.masterSwitch.value, onMasterToggle,
        f.amplitude.value, SettingSetter(0, f.amplitude as MutableState<Any?>),
        f.bassBoost.value, SettingSetter(1, f.bassBoost as MutableState<Any?>),
        f.syncOffsetMs.value, SettingSetter(2, f.syncOffsetMs as MutableState<Any?>),
        f.lraF0.value, PreferenceSaver(prefs, f.lraF0, 8),
        c.rateHz.value, PreferenceSaver(prefs, c.rateHz, 6),
        f.lraQ.value, PreferenceSaver(prefs, f.lraQ, 9),
        f.attackImpact.value, PreferenceSaver(prefs, f.attackImpact, 7),
        f.decayImpact.value, PreferenceSaver(prefs, f.decayImpact, 10),
        f.attackContinuous.value, PreferenceSaver(prefs, f.attackContinuous, 11),
        f.decayContinuous.value, PreferenceSaver(prefs, f.decayContinuous, 12),
        f.release.value, PreferenceSaver(prefs, f.release, 13),
        f.sustain.value, PreferenceSaver(prefs, f.sustain, 14),
        f.thermalWarn.value, PreferenceSaver(prefs, f.thermalWarn, 15),
        f.thermalCrit.value, PreferenceSaver(prefs, f.thermalCrit, 16),
        f.thermalRth.value, PreferenceSaver(prefs, f.thermalRth, 0),
        f.thermalCth.value, PreferenceSaver(prefs, f.thermalCth, 1),
        f.impactGain.value, PreferenceSaver(prefs, f.impactGain, 2),
        f.continuousGain.value, PreferenceSaver(prefs, f.continuousGain, 3),
        f.textureGain.value, PreferenceSaver(prefs, f.textureGain, 4),
        c.mode.value, { mode: DashboardMode -> c.mode.value = mode },
        c.advancedVisible.value, SettingToggleAction(c.advancedVisible, 7),
        f.masterGain.value, PreferenceSaver(prefs, f.masterGain, 5),
        0, 0, 0, 0, 0,
    ))
}
