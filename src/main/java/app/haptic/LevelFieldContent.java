package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.ranges.ClosedFloatingPointRange;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Wraps one ProgressBar call as a two-argument function, capturing value, modifier and content.
 */
public final class LevelFieldContent implements Function2 {
    public final float value;
    public final ClosedFloatingPointRange modifier;
    public final Modifier content;
    public final int flags;

    public LevelFieldContent(float value, ClosedFloatingPointRange modifier, Modifier content, int flags) {
        this.value = value;
        this.modifier = modifier;
        this.content = content;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg is ignored. The stored flags, with bit 0 forced on, go through updateChangedFlags.
        int updatedFlags = updateChangedFlags(this.flags | 1);
        AppComposables.ProgressBar(this.value, this.modifier, this.content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
