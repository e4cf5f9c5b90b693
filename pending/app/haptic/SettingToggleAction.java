package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * One runnable type for several state updates; action picks the update. The state must hold the
 * type that action expects.
 */
public final class SettingToggleAction implements Function0 {
    public final int action;
    public final D.g0_2 state;

    public SettingToggleAction(D.g0_2 state, int action) {
        this.action = action;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        D.g0_2 state = this.state;
        // Actions 0, 4, 7 and 8 unbox the current value as Boolean, so the state must hold a
        // non-null Boolean. Action 3 reads through readBoolean instead.
        switch (this.action) {
            case 0:
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 1:
                D.a1_2 backdrop = AppComposables.LocalBackdrop;
                state.setValue(true);
                return Unit.INSTANCE;
            case 2:
                TabKind about = TabKind.ABOUT;
                D.a1_2 backdrop2 = AppComposables.LocalBackdrop;
                state.setValue(about);
                return Unit.INSTANCE;
            case 3:
                state.setValue(!AppComposables.readBoolean(state));
                return Unit.INSTANCE;
            case 4:
                D.a1_2 backdrop3 = AppComposables.LocalBackdrop;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 5:
                D.a1_2 backdrop4 = AppComposables.LocalBackdrop;
                state.setValue(false);
                return Unit.INSTANCE;
            case 6:
                TabKind console = TabKind.CONSOLE;
                D.a1_2 backdrop5 = AppComposables.LocalBackdrop;
                state.setValue(console);
                return Unit.INSTANCE;
            case 7:
                D.a1_2 backdrop6 = AppComposables.LocalBackdrop;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            case 8:
                D.a1_2 backdrop7 = AppComposables.LocalBackdrop;
                state.setValue(!((Boolean) state.getValue()).booleanValue());
                return Unit.INSTANCE;
            // Any action outside 0 to 8 clears the state to null.
            default:
                D.a1_2 backdrop8 = AppComposables.LocalBackdrop;
                state.setValue(null);
                return Unit.INSTANCE;
        }
    }
}
