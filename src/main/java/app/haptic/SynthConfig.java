package app.haptic;

/**
 * Immutable synth parameter set. The constructor accepts any values without range checks.
 */
public final class SynthConfig {
    public final int synthesisRateHz;
    public final float lraF0;
    public final float lraQ;
    public final float attackTauImpact;
    public final float decayTauImpact;
    public final float attackTauContinuous;
    public final float decayTauContinuous;
    public final float releaseTau;
    public final float sustainLevel;
    public final float thermalWarn;
    public final float thermalCrit;
    public final float thermalRth;
    public final float thermalCth;
    public final float impactGain;
    public final float continuousGain;
    public final float textureGain;
    public final float masterGain;

    public SynthConfig(int synthesisRateHz, float lraF0, float lraQ, float attackTauImpact, float decayTauImpact, float attackTauContinuous, float decayTauContinuous, float releaseTau, float sustainLevel, float thermalWarn, float thermalCrit, float thermalRth, float thermalCth, float impactGain, float continuousGain, float textureGain, float masterGain) {
        this.synthesisRateHz = synthesisRateHz;
        this.lraF0 = lraF0;
        this.lraQ = lraQ;
        this.attackTauImpact = attackTauImpact;
        this.decayTauImpact = decayTauImpact;
        this.attackTauContinuous = attackTauContinuous;
        this.decayTauContinuous = decayTauContinuous;
        this.releaseTau = releaseTau;
        this.sustainLevel = sustainLevel;
        this.thermalWarn = thermalWarn;
        this.thermalCrit = thermalCrit;
        this.thermalRth = thermalRth;
        this.thermalCth = thermalCth;
        this.impactGain = impactGain;
        this.continuousGain = continuousGain;
        this.textureGain = textureGain;
        this.masterGain = masterGain;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SynthConfig)) {
            return false;
        }
        SynthConfig other = (SynthConfig) obj;
        // Adding a field means updating equals, hashCode and toString together. Otherwise equal
        // configs could hash differently or print incompletely.
        return this.synthesisRateHz == other.synthesisRateHz && Float.compare(this.lraF0, other.lraF0) == 0 && Float.compare(this.lraQ, other.lraQ) == 0 && Float.compare(this.attackTauImpact, other.attackTauImpact) == 0 && Float.compare(this.decayTauImpact, other.decayTauImpact) == 0 && Float.compare(this.attackTauContinuous, other.attackTauContinuous) == 0 && Float.compare(this.decayTauContinuous, other.decayTauContinuous) == 0 && Float.compare(this.releaseTau, other.releaseTau) == 0 && Float.compare(this.sustainLevel, other.sustainLevel) == 0 && Float.compare(this.thermalWarn, other.thermalWarn) == 0 && Float.compare(this.thermalCrit, other.thermalCrit) == 0 && Float.compare(this.thermalRth, other.thermalRth) == 0 && Float.compare(this.thermalCth, other.thermalCth) == 0 && Float.compare(this.impactGain, other.impactGain) == 0 && Float.compare(this.continuousGain, other.continuousGain) == 0 && Float.compare(this.textureGain, other.textureGain) == 0 && Float.compare(this.masterGain, other.masterGain) == 0;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        int h = Integer.hashCode(this.synthesisRateHz);
        int f = A.a_2.a(this.lraF0, h * 31, 31);
        int f2 = A.a_2.a(this.lraQ, f, 31);
        int f3 = A.a_2.a(this.attackTauImpact, f2, 31);
        int f4 = A.a_2.a(this.decayTauImpact, f3, 31);
        int f5 = A.a_2.a(this.attackTauContinuous, f4, 31);
        int f6 = A.a_2.a(this.decayTauContinuous, f5, 31);
        int f7 = A.a_2.a(this.releaseTau, f6, 31);
        int f8 = A.a_2.a(this.sustainLevel, f7, 31);
        int f9 = A.a_2.a(this.thermalWarn, f8, 31);
        int f10 = A.a_2.a(this.thermalCrit, f9, 31);
        int f11 = A.a_2.a(this.thermalRth, f10, 31);
        int f12 = A.a_2.a(this.thermalCth, f11, 31);
        int f13 = A.a_2.a(this.impactGain, f12, 31);
        int f14 = A.a_2.a(this.continuousGain, f13, 31);
        int f15 = A.a_2.a(this.textureGain, f14, 31);
        // masterGain is added last without a further multiply. Float.hashCode matches the
        // Float.compare equality used in equals.
        return Float.hashCode(this.masterGain) + f15;
    }

    @Override // java.lang.Object
    public final String toString() {
        return "SynthConfig(synthesisRateHz=" + this.synthesisRateHz + ", lraF0=" + this.lraF0 + ", lraQ=" + this.lraQ + ", attackTauImpact=" + this.attackTauImpact + ", decayTauImpact=" + this.decayTauImpact + ", attackTauContinuous=" + this.attackTauContinuous + ", decayTauContinuous=" + this.decayTauContinuous + ", releaseTau=" + this.releaseTau + ", sustainLevel=" + this.sustainLevel + ", thermalWarn=" + this.thermalWarn + ", thermalCrit=" + this.thermalCrit + ", thermalRth=" + this.thermalRth + ", thermalCth=" + this.thermalCth + ", impactGain=" + this.impactGain + ", continuousGain=" + this.continuousGain + ", textureGain=" + this.textureGain + ", masterGain=" + this.masterGain + ')';
    }
}
