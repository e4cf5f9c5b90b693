package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Wraps one ChipButton call as a two-argument function; every argument except the composer is
 * captured here.
 */
public final class ToggleSettingContent implements Function2 {
    public final String label;
    public final boolean enabled;
    public final Modifier onToggle;
    public final HapticEffect style;
    public final Function0 onClick;
    public final int flags;

    public ToggleSettingContent(String label, boolean enabled, Modifier onToggle, HapticEffect style, Function0 onClick, int flags) {
        this.label = label;
        this.enabled = enabled;
        this.onToggle = onToggle;
        this.style = style;
        this.onClick = onClick;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg is ignored. The stored flags, with bit 0 forced on, go through updateChangedFlags
        // before forwarding.
        int updatedFlags = updateChangedFlags(this.flags | 1);
        AppComposables.ChipButton(this.label, this.enabled, this.onToggle, this.style, this.onClick, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
