package app.haptic;

/**
 * All colors are built once in the static initializer, so their order there only matters for calls
 * whose results are stored.
 */
public abstract class HapticColors {
    public static final long primaryColor = W.P_2.c(4278221567L);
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
        W.P_2.c(4283979478L);
        secondaryColor = W.P_2.c(4281648985L);
        W.P_2.c(4294916912L);
        onSurfaceColor = W.P_2.c(4294939904L);
        W.P_2.c(4294913426L);
        W.P_2.c(4281381063L);
        surfaceVariantColor = W.P_2.c(4284374246L);
        mutedColorStrong = W.P_2.c(4287532691L);
        mutedColorWeak = W.P_2.c(4294111991L);
        W.P_2.c(4294967295L);
        W.P_2.c(4294111991L);
        blackColor = W.P_2.c(4278190080L);
        W.P_2.c(4280032286L);
        W.P_2.c(4281084974L);
        // The disabled colors apply factor 0.72 to their base. Each strong/weak tint pair shares
        // one base and differs only in the factor, 0.6 against 0.3.
        disabledWhiteColor = W.v_2.b(0.72f, W.P_2.c(4294967295L));
        disabledTextColor = W.v_2.b(0.72f, W.P_2.c(4280032286L));
        textPrimaryColor = W.P_2.c(4278190080L);
        tintColorStrong = W.v_2.b(0.6f, W.P_2.c(4282137667L));
        tintColorWeak = W.v_2.b(0.3f, W.P_2.c(4282137667L));
        whiteColor = W.P_2.c(4294967295L);
        lightTintColorStrong = W.v_2.b(0.6f, W.P_2.c(4293651445L));
        lightTintColorWeak = W.v_2.b(0.3f, W.P_2.c(4293651445L));
    }
}
