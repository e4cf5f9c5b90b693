/*
 * Immutable triple of a float multiplier and two long bounds, with field-by-field equality,
 * hashing and printing. The constructor does not check that min is at most max.
 */
package app.haptic;

/**
 * 节拍时序配置。
 */
public final class BeatTiming {
    public final float mul;

    public final long min;

    public final long max;

    public BeatTiming(float multiplier, long minTime, long maxTime) {
        this.mul = multiplier;
        this.min = minTime;
        this.max = maxTime;
    }

    /**
     * Float.compare makes a NaN multiplier equal to itself, while the two longs use plain ==.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof BeatTiming)) return false;
        BeatTiming o = (BeatTiming) other;
        if (Float.compare(this.mul, o.mul) != 0) return false;
        if (this.min != o.min) return false;
        return this.max == o.max;
    }

    @Override
    public final int hashCode() {
        int hash = A.a_2.A(Float.hashCode(this.mul) * 31, 31, this.min);
        return Long.hashCode(this.max) + hash;
    }

    @Override
    public final String toString() {
        return "BeatTiming(mul=" + this.mul + ", min=" + this.min + ", max=" + this.max + ")";
    }
}
