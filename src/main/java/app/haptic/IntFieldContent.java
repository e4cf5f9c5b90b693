package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Wraps one FilterModeSection call as a two-argument function, capturing label, value and both
 * callbacks.
 */
public final class IntFieldContent implements Function2 {
    public final String label;
    public final int value;
    public final Function1 onChange;
    public final Function0 onClick;
    public final int flags;

    public IntFieldContent(String label, int value, Function1 onChange, Function0 onClick, int flags) {
        this.label = label;
        this.value = value;
        this.onChange = onChange;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg is ignored. The stored flags, with bit 0 forced on, go through updateChangedFlags.
        int updatedFlags = updateChangedFlags(this.flags | 1);
        AppComposables.FilterModeSection(this.label, this.value, this.onChange, this.onClick, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
