/*
 * Immutable value type that holds eight float parameters describing a vibration motor, plus a
 * fixed table of named presets. Instances are compared, hashed and printed field by field, so two
 * profiles built from the same eight numbers act as equal keys. Callers either pick one of the
 * static presets or build their own through one of the two constructors.
 */
package app.haptic;

/**
 * 马达物理特性配置。
 * 预设名依次为谐振频率、阻尼比（×1000）与上升时间（×10 毫秒）。
 */
public final class ActuatorProfile {
    /**
     * Every preset stores 130, 160, 170, 180, 190 or 200 here, matching the first number in its
     * name.
     */
    public final float resonanceFreq;

    /**
     * Preset names carry this value times 1000, so F200_D033_R35 stores 0.033 and D050 stores
     * 0.05.
     */
    public final float dampingRatio;

    /**
     * Preset names carry this value times 10, so R35 is 3.5 and R100 is 10.0. The other five
     * fields are not encoded in the name.
     */
    public final float riseTimeMs;

    public final float fallTimeMs;

    public final float maxDisplacement;

    public final float qFactor;

    public final float thermalResistance;

    /**
     * Defaults to 1.2 when the seven-argument constructor is used. Among the presets, only the
     * four F130 entries F130_D030_R50, F130_D028_R30, F130_D027_R28 and F130_D025_R25 use 2.0.
     */
    public final float thermalCapacitance;

    /**
     * Every preset goes through the eight-argument constructor with each value spelled out, so
     * changing the seven-argument default leaves them untouched.
     */
    public static final ActuatorProfile F200_D033_R35 = new ActuatorProfile(200.0f, 0.033f, 3.5f, 5.0f, 1.0f, 15.0f, 22.0f, 1.2f);
    public static final ActuatorProfile F190_D031_R45 = new ActuatorProfile(190.0f, 0.031f, 4.5f, 7.0f, 0.95f, 16.0f, 25.0f, 1.2f);
    public static final ActuatorProfile F170_D038_R55 = new ActuatorProfile(170.0f, 0.038f, 5.5f, 8.0f, 0.75f, 12.0f, 28.0f, 1.2f);
    public static final ActuatorProfile F160_D050_R100 = new ActuatorProfile(160.0f, 0.05f, 10.0f, 15.0f, 0.85f, 10.0f, 30.0f, 1.2f);
    public static final ActuatorProfile F200_D030_R30 = new ActuatorProfile(200.0f, 0.03f, 3.0f, 4.5f, 1.0f, 17.0f, 20.0f, 1.2f);
    public static final ActuatorProfile F190_D035_R35 = new ActuatorProfile(190.0f, 0.035f, 3.5f, 5.5f, 1.0f, 14.0f, 22.0f, 1.2f);
    public static final ActuatorProfile F130_D028_R25 = new ActuatorProfile(130.0f, 0.028f, 2.5f, 4.0f, 1.1f, 18.0f, 20.0f, 1.2f);
    public static final ActuatorProfile F130_D030_R50 = new ActuatorProfile(130.0f, 0.03f, 5.0f, 7.0f, 1.05f, 15.0f, 20.0f, 2.0f);
    public static final ActuatorProfile F130_D028_R30 = new ActuatorProfile(130.0f, 0.028f, 3.0f, 4.4f, 1.12f, 16.0f, 19.0f, 2.0f);
    public static final ActuatorProfile F130_D027_R28 = new ActuatorProfile(130.0f, 0.027f, 2.8f, 4.2f, 1.15f, 17.0f, 19.0f, 2.0f);
    public static final ActuatorProfile F200_D032_R35 = new ActuatorProfile(200.0f, 0.032f, 3.5f, 5.0f, 1.0f, 15.0f, 20.0f, 1.2f);
    public static final ActuatorProfile F190_D038_R50 = new ActuatorProfile(190.0f, 0.038f, 5.0f, 7.5f, 0.85f, 12.0f, 25.0f, 1.2f);
    public static final ActuatorProfile F200_D032_R50 = new ActuatorProfile(200.0f, 0.032f, 5.0f, 7.0f, 0.92f, 15.0f, 24.0f, 1.2f);
    public static final ActuatorProfile F200_D029_R25 = new ActuatorProfile(200.0f, 0.029f, 2.5f, 4.0f, 1.0f, 18.0f, 19.0f, 1.2f);
    public static final ActuatorProfile F200_D032_R32 = new ActuatorProfile(200.0f, 0.032f, 3.2f, 5.0f, 0.95f, 15.0f, 22.0f, 1.2f);
    public static final ActuatorProfile F200_D035_R50 = new ActuatorProfile(200.0f, 0.035f, 5.0f, 7.0f, 0.92f, 14.0f, 24.0f, 1.2f);
    public static final ActuatorProfile F190_D036_R55 = new ActuatorProfile(190.0f, 0.036f, 5.5f, 8.0f, 0.88f, 13.0f, 25.0f, 1.2f);
    public static final ActuatorProfile F200_D030_R28 = new ActuatorProfile(200.0f, 0.03f, 2.8f, 4.5f, 1.0f, 17.0f, 20.0f, 1.2f);
    public static final ActuatorProfile F200_D034_R45 = new ActuatorProfile(200.0f, 0.034f, 4.5f, 6.5f, 0.9f, 14.0f, 23.0f, 1.2f);
    public static final ActuatorProfile F200_D031_R32 = new ActuatorProfile(200.0f, 0.031f, 3.2f, 4.8f, 1.0f, 16.0f, 21.0f, 1.2f);
    public static final ActuatorProfile F190_D034_R35 = new ActuatorProfile(190.0f, 0.034f, 3.5f, 5.2f, 0.95f, 14.0f, 23.0f, 1.2f);
    public static final ActuatorProfile F130_D025_R25 = new ActuatorProfile(130.0f, 0.025f, 2.5f, 4.0f, 1.1f, 20.0f, 18.0f, 2.0f);
    public static final ActuatorProfile F200_D033_R45 = new ActuatorProfile(200.0f, 0.033f, 4.5f, 6.5f, 0.92f, 15.0f, 23.0f, 1.2f);
    public static final ActuatorProfile F200_D031_R35 = new ActuatorProfile(200.0f, 0.031f, 3.5f, 5.5f, 1.05f, 16.0f, 21.0f, 1.2f);
    public static final ActuatorProfile F200_D035_R45 = new ActuatorProfile(200.0f, 0.035f, 4.5f, 6.5f, 0.88f, 13.0f, 25.0f, 1.2f);
    public static final ActuatorProfile F180_D060_R70 = new ActuatorProfile(180.0f, 0.06f, 7.0f, 10.0f, 0.8f, 8.0f, 28.0f, 1.2f);

    /**
     * Convenience form that forwards to the full constructor with thermalCapacitance fixed at 1.2.
     * No argument is checked, so negative or NaN values are stored as given.
     */
    public ActuatorProfile(float resonanceFreq, float dampingRatio, float riseTimeMs, float fallTimeMs,
            float maxDisplacement, float qFactor, float thermalResistance) {
        this(resonanceFreq, dampingRatio, riseTimeMs, fallTimeMs, maxDisplacement, qFactor, thermalResistance, 1.2f);
    }

    public ActuatorProfile(float resonanceFreq, float dampingRatio, float riseTimeMs, float fallTimeMs,
            float maxDisplacement, float qFactor, float thermalResistance, float thermalCapacitance) {
        this.resonanceFreq = resonanceFreq;
        this.dampingRatio = dampingRatio;
        this.riseTimeMs = riseTimeMs;
        this.fallTimeMs = fallTimeMs;
        this.maxDisplacement = maxDisplacement;
        this.qFactor = qFactor;
        this.thermalResistance = thermalResistance;
        this.thermalCapacitance = thermalCapacitance;
    }

    /**
     * Uses Float.compare rather than ==, so NaN fields count as equal to NaN while 0.0f and -0.0f
     * count as different. Fields are checked in declaration order, and the first mismatch returns
     * false.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ActuatorProfile)) return false;
        ActuatorProfile o = (ActuatorProfile) other;
        if (Float.compare(this.resonanceFreq, o.resonanceFreq) != 0) return false;
        if (Float.compare(this.dampingRatio, o.dampingRatio) != 0) return false;
        if (Float.compare(this.riseTimeMs, o.riseTimeMs) != 0) return false;
        if (Float.compare(this.fallTimeMs, o.fallTimeMs) != 0) return false;
        if (Float.compare(this.maxDisplacement, o.maxDisplacement) != 0) return false;
        if (Float.compare(this.qFactor, o.qFactor) != 0) return false;
        if (Float.compare(this.thermalResistance, o.thermalResistance) != 0) return false;
        return Float.compare(this.thermalCapacitance, o.thermalCapacitance) == 0;
    }

    /**
     * Starts from the resonance frequency's hash times 31, folds in the next six fields in
     * declaration order through A.a_2.a with 31 as the multiplier argument, and adds
     * thermalCapacitance's Float.hashCode at the end. Reordering these steps changes every hash
     * value.
     */
    @Override
    public final int hashCode() {
        int hash = Float.hashCode(this.resonanceFreq) * 31;
        hash = A.a_2.a(this.dampingRatio, hash, 31);
        hash = A.a_2.a(this.riseTimeMs, hash, 31);
        hash = A.a_2.a(this.fallTimeMs, hash, 31);
        hash = A.a_2.a(this.maxDisplacement, hash, 31);
        hash = A.a_2.a(this.qFactor, hash, 31);
        hash = A.a_2.a(this.thermalResistance, hash, 31);
        return Float.hashCode(this.thermalCapacitance) + hash;
    }

    /**
     * Lists all eight fields in declaration order using Java's default float formatting, for
     * example resonanceFreq=200.0 and dampingRatio=0.033.
     */
    @Override
    public final String toString() {
        return "ActuatorProfile(resonanceFreq=" + this.resonanceFreq + ", dampingRatio=" + this.dampingRatio
                + ", riseTimeMs=" + this.riseTimeMs + ", fallTimeMs=" + this.fallTimeMs
                + ", maxDisplacement=" + this.maxDisplacement + ", qFactor=" + this.qFactor
                + ", thermalResistance=" + this.thermalResistance + ", thermalCapacitance=" + this.thermalCapacitance
                + ")";
    }
}
