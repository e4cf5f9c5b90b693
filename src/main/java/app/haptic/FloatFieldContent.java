package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import kotlin.ranges.ClosedFloatingPointRange;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Wraps one ValueSlider call as a two-argument function; label, value, unit and callback are fixed
 * at construction.
 */
public final class FloatFieldContent implements Function2 {
    public final String label;
    public final float value;
    public final ClosedFloatingPointRange modifier;
    public final String unit;
    public final Function1 onValueChange;
    public final int flags;

    public FloatFieldContent(String label, float value, ClosedFloatingPointRange modifier, String unit, Function1 onValueChange, int flags) {
        this.label = label;
        this.value = value;
        this.modifier = modifier;
        this.unit = unit;
        this.onValueChange = onValueChange;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg is ignored. The stored flags, with bit 0 forced on, go through updateChangedFlags
        // instead.
        int updatedFlags = updateChangedFlags(this.flags | 1);
        AppComposables.ValueSlider(this.label, this.value, this.modifier, this.unit, this.onValueChange, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
