/*
 * Writes each dashboard setting from its Compose state into SharedPreferences in one editor, then
 * sends refresh broadcasts to the packages chosen by the whitelist mode. Each state's value is
 * read when its put call runs, so a later change needs another save. Any reader of these
 * preferences must use the same keys and stored types. Broadcast failures are logged and
 * swallowed, so callers never see an exception from that step.
 */
package app.haptic

import androidx.compose.runtime.MutableState
import app.haptics.HapticSupport

internal class SettingsSaver(
    private val prefs: android.content.SharedPreferences,
    private val masterSwitch: MutableState<Boolean>,
    private val forceDefaultAmplitude: MutableState<Boolean>,
    private val selectedPreset: MutableState<app.haptic.HapticPreset>,
    private val hapticAmplitude: MutableState<Float>,
    private val hapticBassBoost: MutableState<Float>,
    private val syncOffsetMs: MutableState<Float>,
    private val stylePreset: MutableState<app.haptic.SelectionState>,
    private val synthLraF0: MutableState<Float>,
    private val synthLraQ: MutableState<Float>,
    private val synthRateHz: MutableState<Int>,
    private val synthAttackImpact: MutableState<Float>,
    private val synthDecayImpact: MutableState<Float>,
    private val synthAttackContinuous: MutableState<Float>,
    private val synthDecayContinuous: MutableState<Float>,
    private val synthRelease: MutableState<Float>,
    private val synthSustain: MutableState<Float>,
    private val synthThermalWarn: MutableState<Float>,
    private val synthThermalCrit: MutableState<Float>,
    private val synthThermalRth: MutableState<Float>,
    private val synthThermalCth: MutableState<Float>,
    private val synthImpactGain: MutableState<Float>,
    private val synthContinuousGain: MutableState<Float>,
    private val synthTextureGain: MutableState<Float>,
    private val synthMasterGain: MutableState<Float>,
    private val appContext: android.content.Context,
) {
    /**
     * Preference writes always come before the broadcast step, and a broadcast error never undoes
     * them.
     */
    suspend fun save() {
        // Save to SharedPreferences directly so config is set before broadcast
        val editor = prefs.edit()
        // Booleans are stored with putBoolean; reading one back with a different getter throws
        // ClassCastException.
        editor.putBoolean("master_switch", masterSwitch.value)
        editor.putBoolean("force_default_amplitude", forceDefaultAmplitude.value)
        // Persist the preset by its enum ordinal.
        editor.putInt("selected_preset", selectedPreset.value.ordinal)
        // Floats are stored as they are, with no range clamping here; for example, an amplitude of
        // 1.5 is saved as 1.5.
        editor.putFloat("haptic_amplitude", hapticAmplitude.value)
        editor.putFloat("haptic_bass_boost", hapticBassBoost.value)
        editor.putFloat("sync_offset_ms", syncOffsetMs.value)
        // The style preset is stored by its code string rather than by an ordinal.
        editor.putString("style_preset", stylePreset.value.code)
        // synth LRA parameters and rate
        editor.putFloat("synth_lra_f0", synthLraF0.value)
        editor.putFloat("synth_lra_q", synthLraQ.value)
        // Like the preset ordinal, the rate is an Int and must be read back with getInt, not
        // getFloat.
        editor.putInt("synth_rate_hz", synthRateHz.value)
        // attack/decay/release/sustain envelope.
        editor.putFloat("synth_attack_impact", synthAttackImpact.value)
        editor.putFloat("synth_decay_impact", synthDecayImpact.value)
        editor.putFloat("synth_attack_continuous", synthAttackContinuous.value)
        editor.putFloat("synth_decay_continuous", synthDecayContinuous.value)
        editor.putFloat("synth_release", synthRelease.value)
        editor.putFloat("synth_sustain", synthSustain.value)
        // thermal parameters.
        editor.putFloat("synth_thermal_warn", synthThermalWarn.value)
        editor.putFloat("synth_thermal_crit", synthThermalCrit.value)
        editor.putFloat("synth_thermal_rth", synthThermalRth.value)
        editor.putFloat("synth_thermal_cth", synthThermalCth.value)
        // Gain stages for the impact, continuous and texture layers, followed by the overall
        // master gain.
        editor.putFloat("synth_impact_gain", synthImpactGain.value)
        editor.putFloat("synth_continuous_gain", synthContinuousGain.value)
        editor.putFloat("synth_texture_gain", synthTextureGain.value)
        editor.putFloat("synth_master_gain", synthMasterGain.value)
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // readers in this process see the new values before the broadcast is sent.
        editor.apply()

        // Send the refresh broadcast to the target packages.
        try {
            // Target packages depend on the whitelist mode.
            val state = WhitelistRepository().load()
            // Only the exact mode "all" takes the first branch; any other string uses the enabled
            // set. With installed [a, b, own package], the targets are [a, b]; with a null
            // snapshot, the target list is empty.
            val targetPackages: List<String> =
                if (state.mode == "all") {
                    // "All" mode: every installed package from the loaded snapshot.
                    val installed = installedPackageNames.value ?: emptyList()
                    // exclude this app's own package.
                    installed.filter { pkg -> pkg != appContext.packageName }
                } else {
                    // Specific mode: fan out to the enabled set.
                    state.packages.toList()
                }
            // The target list is passed on as built, even when it is empty.
            HapticSupport.sendRefreshBroadcasts(appContext, targetPackages)
        } catch (t: Throwable) {
            // Catching Throwable also covers failures in whitelist loading, so the broadcast step
            // never makes save throw.
            android.util.Log.w("HapticDashboard", "refresh broadcast failed", t)
        }
    }
}
