package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Writes the app's packageName into nameState when invoked.
 */
public final class NameStateCopier implements Function0 {
    public final LaunchableApp state;
    public final D.g0_2 nameState;

    public NameStateCopier(LaunchableApp state, D.g0_2 nameState) {
        this.state = state;
        this.nameState = nameState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // packageName is read at invoke time, not at construction.
        String str = this.state.packageName;
        D.a1_2 backdrop = AppComposables.LocalBackdrop;
        this.nameState.setValue(str);
        return Unit.INSTANCE;
    }
}
