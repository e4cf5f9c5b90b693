/*
 * Reads the haptics settings from one SharedPreferences file and keeps the latest snapshot as an
 * immutable Settings value. preferences picks a context for the module package: the given context
 * if it already belongs to that package, otherwise a package context created for it, and the given
 * context itself if creating that fails. read maps each key to a field and falls back to defaults
 * when a key is absent. settings is filled once at construction and replaced on every reload.
 */
package app.audio.track

import android.content.Context
import android.content.SharedPreferences
import app.haptic.HapticPreset
import app.haptic.ModeLookup
import app.haptic.SelectionState
import app.haptic.SynthConfig
import app.haptic.TuningStore
import app.haptic.device.DeviceProfile
import com.talleria.musichaptics.MainHook

/**
 * The settings the app saves (SettingsSaver, PreferenceSaver, PreferenceSyncJob, the hardware
 * probe), read from the module's preferences. [reload] reads them again.
 */
class EngineConfig(private val context: Context) {
    /**
     * An immutable snapshot, so a reader sees either the old settings or the new ones as a whole,
     * never a mix of fields.
     */
    data class Settings(
        val masterSwitch: Boolean,
        val forceDefaultAmplitude: Boolean,
        val preset: HapticPreset,
        val amplitude: Float,
        val bassBoost: Float,
        val syncOffsetMs: Float,
        val style: SelectionState,
        val synth: SynthConfig,
        val directDriveNodes: List<String>,
        val rootGranted: Boolean,
    )

    /**
     * Volatile so that a reload on one thread becomes visible to readers on other threads without
     * a lock. The initializer means constructing an EngineConfig reads the preferences at once.
     */
    @Volatile
    var settings: Settings = read()
        private set

    /**
     * Returns the same snapshot it just stored, so callers need not read settings again
     * afterwards.
     */
    fun reload(): Settings = read().also { settings = it }

    private fun preferences(): SharedPreferences {
        // Creating another package's context throws when that package is not installed;
        // runCatching turns any failure into the given context, which then reads its own file of
        // this name.
        val moduleContext = runCatching {
            if (context.packageName == MainHook.MODULE_PACKAGE) context
            else context.createPackageContext(MainHook.MODULE_PACKAGE, Context.CONTEXT_IGNORE_SECURITY)
        }.getOrDefault(context)
        return moduleContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    /**
     * A key stored with a different type makes its typed getter throw ClassCastException, which
     * read does not catch.
     */
    private fun read(): Settings {
        val p = preferences()
        // Every synth default comes from DEFAULT_SYNTH, so with an empty file SynthConfig equals
        // the tuning store's values. SynthConfig takes these arguments by position, so their order
        // must match its constructor.
        val d = DEFAULT_SYNTH
        // For directDriveNodes, " a, ,b" becomes ["a", "b"]. A missing key gives an empty string
        // that split turns into [""], which the filter removes, leaving an empty list.
        return Settings(
            masterSwitch = p.getBoolean("master_switch", true),
            forceDefaultAmplitude = p.getBoolean("force_default_amplitude", false),
            preset = HapticPreset.fromOrdinal(p.getInt("selected_preset", 0)),
            amplitude = p.getFloat("haptic_amplitude", DEFAULT_AMPLITUDE),
            bassBoost = p.getFloat("haptic_bass_boost", DEFAULT_BASS_BOOST),
            syncOffsetMs = p.getFloat("sync_offset_ms", 0f),
            style = ModeLookup.findMode(p.getString("style_preset", null) ?: SelectionState.BALANCED.code),
            synth = SynthConfig(
                p.getInt("synth_rate_hz", d.synthesisRateHz),
                p.getFloat("synth_lra_f0", d.lraF0),
                p.getFloat("synth_lra_q", d.lraQ),
                p.getFloat("synth_attack_impact", d.attackTauImpact),
                p.getFloat("synth_decay_impact", d.decayTauImpact),
                p.getFloat("synth_attack_continuous", d.attackTauContinuous),
                p.getFloat("synth_decay_continuous", d.decayTauContinuous),
                p.getFloat("synth_release", d.releaseTau),
                p.getFloat("synth_sustain", d.sustainLevel),
                p.getFloat("synth_thermal_warn", d.thermalWarn),
                p.getFloat("synth_thermal_crit", d.thermalCrit),
                p.getFloat("synth_thermal_rth", d.thermalRth),
                p.getFloat("synth_thermal_cth", d.thermalCth),
                p.getFloat("synth_impact_gain", d.impactGain),
                p.getFloat("synth_continuous_gain", d.continuousGain),
                p.getFloat("synth_texture_gain", d.textureGain),
                p.getFloat("synth_master_gain", d.masterGain),
            ),
            directDriveNodes = p.getString("direct_drive_nodes", null).orEmpty().split(',').map { it.trim() }.filter { it.isNotEmpty() },
            rootGranted = p.getBoolean("root_granted", false),
        )
    }

    /**
     * HapticController uses PREFS_NAME, the two amplitude defaults and DEFAULT_SYNTH too, so both
     * sides agree on each missing key. DEFAULT_SYNTH is built once, when the companion first
     * loads, from the tuning store of DeviceProfile.forId(null).
     */
    companion object {
        const val PREFS_NAME = "music_haptics_settings"
        const val DEFAULT_AMPLITUDE = 0.8f
        const val DEFAULT_BASS_BOOST = 0.3f

        /** The synth values the advanced panel starts from: the tuning store's. */
        @JvmField
        val DEFAULT_SYNTH: SynthConfig = TuningStore(DeviceProfile.forId(null)).tuning
    }
}
