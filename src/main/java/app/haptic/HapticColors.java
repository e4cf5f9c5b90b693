/*
 * Holds the app's shared color constants as Compose color longs. They are computed once when the
 * class is first loaded and read directly by composables, such as the icon slots.
 */
package app.haptic;

import static androidx.compose.ui.graphics.ColorKt.Color;

public abstract class HapticColors {
    public static final long primaryColor = Color(4278221567L);
    public static final long secondaryColor;
    public static final long onSurfaceColor;
    public static final long surfaceVariantColor;
    public static final long mutedColorStrong;
    public static final long mutedColorWeak;
    public static final long blackColor;
    public static final long disabledWhiteColor;
    public static final long disabledTextColor;
    public static final long textPrimaryColor;
    public static final long tintColorStrong;
    public static final long tintColorWeak;
    public static final long whiteColor;
    public static final long lightTintColorStrong;
    public static final long lightTintColorWeak;

    static {
        Color(4283979478L);
        secondaryColor = Color(4281648985L);
        Color(4294916912L);
        onSurfaceColor = Color(4294939904L);
        Color(4294913426L);
        Color(4281381063L);
        surfaceVariantColor = Color(4284374246L);
        mutedColorStrong = Color(4287532691L);
        mutedColorWeak = Color(4294111991L);
        Color(4294967295L);
        Color(4294111991L);
        // blackColor and textPrimaryColor are built from the same argument, as are whiteColor and
        // the base of disabledWhiteColor. Changing one of a pair does not change the other.
        blackColor = Color(4278190080L);
        Color(4280032286L);
        Color(4281084974L);
        // Each of these passes a base color and a factor to W.v_2.b. The strong and weak pairs
        // share a base and differ only in the factor, 0.6 against 0.3.
        disabledWhiteColor = W.v_2.b(0.72f, Color(4294967295L));
        disabledTextColor = W.v_2.b(0.72f, Color(4280032286L));
        textPrimaryColor = Color(4278190080L);
        tintColorStrong = W.v_2.b(0.6f, Color(4282137667L));
        tintColorWeak = W.v_2.b(0.3f, Color(4282137667L));
        whiteColor = Color(4294967295L);
        lightTintColorStrong = W.v_2.b(0.6f, Color(4293651445L));
        lightTintColorWeak = W.v_2.b(0.3f, Color(4293651445L));
    }
}
