package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Wraps one HapticSettingsPanel call as a two-argument function, capturing title, subtitle and
 * click handler.
 */
public final class StringFieldContent implements Function2 {
    public final String title;
    public final String subtitle;
    public final Function0 onClick;
    public final int flags;

    public StringFieldContent(String title, String subtitle, Function0 onClick, int flags) {
        this.title = title;
        this.subtitle = subtitle;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg is ignored. The stored flags, with bit 0 forced on, go through updateChangedFlags.
        int updatedFlags = updateChangedFlags(this.flags | 1);
        AppComposables.HapticSettingsPanel(this.title, this.subtitle, this.onClick, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
