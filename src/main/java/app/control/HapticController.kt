/*
 * Holds the settings screen's state. Each saved setting is loaded once at construction into its
 * own Compose MutableState, using the same keys and defaults as EngineConfig.read, so an unset key
 * shows the value the engine will use. Nothing here writes back to prefs, so these states hold
 * only the file's values as of construction. mode, advancedVisible and section are UI-only and
 * start from fixed values. UI haptics go through a HapticFeedbackEngine on the device vibrator,
 * and LocalHapticController has no default, so reading it without a provider throws.
 */
package app.control

import android.content.Context
import android.content.SharedPreferences
import android.os.Vibrator
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import app.audio.track.EngineConfig
import app.haptic.AppViewModel
import app.haptic.DashboardMode
import app.haptic.HapticEffect
import app.haptic.HapticEngine
import app.haptic.HapticFeedbackEngine
import app.haptic.HapticPreset
import app.haptic.ModeLookup
import app.haptic.SelectionState
import app.haptic.SynthConfig

/**
 * The settings app's state: every saved setting as a state, read from the module's preferences
 * (the keys SettingsSaver and PreferenceSaver write), and the UI haptics on the device's vibrator.
 */
class HapticController(context: Context) {
    /**
     * No package context is created here, unlike EngineConfig.preferences: this reads the file of
     * that name in the given context's own package.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(EngineConfig.PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * The vibrator may be null, and it is passed to the feedback engine as is.
     */
    val vibrator: Vibrator? = HapticEngine.vibratorOf(context)

    val feedback = HapticFeedbackEngine(vibrator, usePredefined = true)

    /**
     * DEFAULT_SYNTH is the same object EngineConfig falls back to, so unset synth keys agree on
     * both sides.
     */
    private val synth: SynthConfig = EngineConfig.DEFAULT_SYNTH

    val masterSwitch: MutableState<Boolean> = mutableStateOf(prefs.getBoolean("master_switch", true))
    val forceDefaultAmplitude: MutableState<Boolean> = mutableStateOf(prefs.getBoolean("force_default_amplitude", false))
    /**
     * A missing key gives ordinal 0, and HapticPreset.fromOrdinal maps it, as in EngineConfig.
     */
    val preset: MutableState<HapticPreset> = mutableStateOf(HapticPreset.fromOrdinal(prefs.getInt("selected_preset", 0)))
    val amplitude: MutableState<Float> = float("haptic_amplitude", EngineConfig.DEFAULT_AMPLITUDE)
    val bassBoost: MutableState<Float> = float("haptic_bass_boost", EngineConfig.DEFAULT_BASS_BOOST)
    val syncOffsetMs: MutableState<Float> = float("sync_offset_ms", 0f)
    val style: MutableState<SelectionState> =
        mutableStateOf(ModeLookup.findMode(prefs.getString("style_preset", null) ?: SelectionState.BALANCED.code))

    val lraF0 = float("synth_lra_f0", synth.lraF0)
    val lraQ = float("synth_lra_q", synth.lraQ)
    /**
     * The rate is the only synth value stored as an Int, so it uses getInt instead of the float
     * helper.
     */
    val rateHz: MutableState<Int> = mutableStateOf(prefs.getInt("synth_rate_hz", synth.synthesisRateHz))
    val attackImpact = float("synth_attack_impact", synth.attackTauImpact)
    val decayImpact = float("synth_decay_impact", synth.decayTauImpact)
    val attackContinuous = float("synth_attack_continuous", synth.attackTauContinuous)
    val decayContinuous = float("synth_decay_continuous", synth.decayTauContinuous)
    val release = float("synth_release", synth.releaseTau)
    val sustain = float("synth_sustain", synth.sustainLevel)
    val thermalWarn = float("synth_thermal_warn", synth.thermalWarn)
    val thermalCrit = float("synth_thermal_crit", synth.thermalCrit)
    val thermalRth = float("synth_thermal_rth", synth.thermalRth)
    val thermalCth = float("synth_thermal_cth", synth.thermalCth)
    val impactGain = float("synth_impact_gain", synth.impactGain)
    val continuousGain = float("synth_continuous_gain", synth.continuousGain)
    val textureGain = float("synth_texture_gain", synth.textureGain)
    val masterGain = float("synth_master_gain", synth.masterGain)

    /** The advanced panel's synth mode, its visibility, and the dashboard's section. */
    val mode: MutableState<DashboardMode> = mutableStateOf(DashboardMode.IMPACT)
    val advancedVisible: MutableState<Boolean> = mutableStateOf(false)
    val section: MutableState<AppViewModel> = mutableStateOf(AppViewModel.BASIC)

    /**
     * Property initializers run from top to bottom, so prefs must stay declared above every
     * property that calls this helper. The state holds the value read at construction and does not
     * follow later edits to the file.
     */
    private fun float(key: String, default: Float): MutableState<Float> = mutableStateOf(prefs.getFloat(key, default))

    /**
     * Plays through the feedback engine built above; how a null vibrator is handled is left to
     * HapticFeedbackEngine.
     */
    fun play(effect: HapticEffect) = feedback.perform(effect)
}

/** The app's HapticController; AppUiBuilder provides it. */
val LocalHapticController = staticCompositionLocalOf<HapticController> { error("no HapticController") }
