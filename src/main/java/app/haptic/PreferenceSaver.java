package app.haptic;

import android.content.SharedPreferences;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * Saves one synth setting: it updates the in-memory state, then persists the same value under a
 * fixed preference key. kind selects the key and the expected value type.
 */
public final class PreferenceSaver implements Function1 {
    public final int kind;
    public final SharedPreferences prefs;
    public final MutableState state;

    public PreferenceSaver(SharedPreferences prefs, MutableState state, int kind) {
        this.kind = kind;
        this.prefs = prefs;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object value) {
        SharedPreferences prefs = this.prefs;
        MutableState state = this.state;
        // The key strings must match whatever reads these settings back. Renaming one here
        // silently orphans the stored value.
        switch (this.kind) {
            case 0:
                float thermalRth = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop = AppComposables.LocalBackdrop;
                // The state is set before the write, so the UI updates even though apply() writes
                // to disk asynchronously and reports no failure.
                state.setValue(Float.valueOf(thermalRth));
                prefs.edit().putFloat("synth_thermal_rth", thermalRth).apply();
                return Unit.INSTANCE;
            case 1:
                float thermalCth = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop2 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(thermalCth));
                prefs.edit().putFloat("synth_thermal_cth", thermalCth).apply();
                return Unit.INSTANCE;
            case 2:
                float impactGain = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop3 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(impactGain));
                prefs.edit().putFloat("synth_impact_gain", impactGain).apply();
                return Unit.INSTANCE;
            case 3:
                float continuousGain = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop4 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(continuousGain));
                prefs.edit().putFloat("synth_continuous_gain", continuousGain).apply();
                return Unit.INSTANCE;
            case 4:
                float textureGain = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop5 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(textureGain));
                prefs.edit().putFloat("synth_texture_gain", textureGain).apply();
                return Unit.INSTANCE;
            case 5:
                float masterGain = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop6 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(masterGain));
                prefs.edit().putFloat("synth_master_gain", masterGain).apply();
                return Unit.INSTANCE;
            // The only integer setting. It is stored with putInt, so any reader must use getInt
            // for this key.
            case 6:
                int rateHz = ((Integer) value).intValue();
                ProvidableCompositionLocal backdrop7 = AppComposables.LocalBackdrop;
                state.setValue(Integer.valueOf(rateHz));
                prefs.edit().putInt("synth_rate_hz", rateHz).apply();
                return Unit.INSTANCE;
            case 7:
                float attackImpact = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop8 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(attackImpact));
                prefs.edit().putFloat("synth_attack_impact", attackImpact).apply();
                return Unit.INSTANCE;
            case 8:
                float lraF0 = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop9 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(lraF0));
                prefs.edit().putFloat("synth_lra_f0", lraF0).apply();
                return Unit.INSTANCE;
            case 9:
                float lraQ = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop10 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(lraQ));
                prefs.edit().putFloat("synth_lra_q", lraQ).apply();
                return Unit.INSTANCE;
            case 10:
                float decayImpact = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop11 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(decayImpact));
                prefs.edit().putFloat("synth_decay_impact", decayImpact).apply();
                return Unit.INSTANCE;
            case 11:
                float attackContinuous = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop12 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(attackContinuous));
                prefs.edit().putFloat("synth_attack_continuous", attackContinuous).apply();
                return Unit.INSTANCE;
            case 12:
                float decayContinuous = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop13 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(decayContinuous));
                prefs.edit().putFloat("synth_decay_continuous", decayContinuous).apply();
                return Unit.INSTANCE;
            case 13:
                float release = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop14 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(release));
                prefs.edit().putFloat("synth_release", release).apply();
                return Unit.INSTANCE;
            case 14:
                float sustain = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop15 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(sustain));
                prefs.edit().putFloat("synth_sustain", sustain).apply();
                return Unit.INSTANCE;
            case 15:
                float thermalWarn = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop16 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(thermalWarn));
                prefs.edit().putFloat("synth_thermal_warn", thermalWarn).apply();
                return Unit.INSTANCE;
            // Every kind above 15 falls here and writes synth_thermal_crit.
            default:
                float thermalCrit = ((Float) value).floatValue();
                ProvidableCompositionLocal backdrop17 = AppComposables.LocalBackdrop;
                state.setValue(Float.valueOf(thermalCrit));
                prefs.edit().putFloat("synth_thermal_crit", thermalCrit).apply();
                return Unit.INSTANCE;
        }
    }
}
