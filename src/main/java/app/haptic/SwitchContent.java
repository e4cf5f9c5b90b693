package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * One class for two composables. kind records which constructor ran, and target's real type
 * depends on it.
 */
public final class SwitchContent implements Function2 {
    public final int kind;
    public final Object target;
    public final boolean enabled;
    public final Function1 onChange;
    public final Function0 onClick;
    public final int flags;

    /**
     * kind 0: target is a LaunchableApp, rendered by ToggleItem.
     */
    public SwitchContent(LaunchableApp target, boolean enabled, Function1 onChange, Function0 onClick, int flags) {
        this.kind = 0;
        this.target = target;
        this.enabled = enabled;
        this.onChange = onChange;
        this.onClick = onClick;
        this.flags = flags;
    }

    /**
     * kind 1: target is a Modifier, rendered by ToggleSwitch.
     */
    public SwitchContent(boolean enabled, Function0 onClick, Modifier target, Function1 onChange, int flags) {
        this.kind = 1;
        this.enabled = enabled;
        this.onClick = onClick;
        this.target = target;
        this.onChange = onChange;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The casts of target are only valid because kind is set by the matching constructor. Any
        // kind other than 0 takes the ToggleSwitch path.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                int updatedFlags = updateChangedFlags(this.flags | 1);
                AppComposables.ToggleItem((LaunchableApp) this.target, this.enabled, this.onChange, this.onClick, composer, updatedFlags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int updatedFlags2 = updateChangedFlags(this.flags | 1);
                AppComposables.ToggleSwitch(this.enabled, this.onClick, (Modifier) this.target, this.onChange, composer2, updatedFlags2);
                return Unit.INSTANCE;
        }
    }
}
