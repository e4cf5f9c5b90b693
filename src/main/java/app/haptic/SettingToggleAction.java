package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * One runnable type for several state updates; action picks the update. The state must hold the
 * type that action expects.
 */
public final class SettingToggleAction implements Function0 {
    public final int action;
    public final MutableState state;

    public SettingToggleAction(MutableState state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState state = this.state;
        // Actions 0, 4, 7 and 8 unbox the current value as Boolean, so the state must hold a
        // non-null Boolean. Action 3 reads through readBoolean instead.
        switch (this.action) {
            case 0:
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 1:
                ProvidableCompositionLocal backdrop = AppComposables.LocalBackdrop;
                state.setValue(true);
                return Unit.INSTANCE;
            case 2:
                TabKind about = TabKind.ABOUT;
                ProvidableCompositionLocal backdrop2 = AppComposables.LocalBackdrop;
                state.setValue(about);
                return Unit.INSTANCE;
            case 3:
                state.setValue(!AppComposables.readBoolean(state));
                return Unit.INSTANCE;
            case 4:
                ProvidableCompositionLocal backdrop3 = AppComposables.LocalBackdrop;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 5:
                ProvidableCompositionLocal backdrop4 = AppComposables.LocalBackdrop;
                state.setValue(false);
                return Unit.INSTANCE;
            case 6:
                TabKind console = TabKind.CONSOLE;
                ProvidableCompositionLocal backdrop5 = AppComposables.LocalBackdrop;
                state.setValue(console);
                return Unit.INSTANCE;
            case 7:
                ProvidableCompositionLocal backdrop6 = AppComposables.LocalBackdrop;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 8:
                ProvidableCompositionLocal backdrop7 = AppComposables.LocalBackdrop;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            // Any action outside 0 to 8 clears the state to null.
            default:
                ProvidableCompositionLocal backdrop8 = AppComposables.LocalBackdrop;
                state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
