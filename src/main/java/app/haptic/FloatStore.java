package app.haptic;

/**
 * Each field is volatile, so a single read or write is atomic and visible across threads. The four
 * are never updated together as a unit.
 */
public final class FloatStore {
    public volatile float firstValue;
    public volatile float secondValue;
    public volatile float thirdValue;
    public volatile float fourthValue;
}
