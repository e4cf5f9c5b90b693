package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;

/**
 * Writes the app's packageName into nameState when invoked.
 */
public final class NameStateCopier implements Function0 {
    public final LaunchableApp state;
    public final MutableState nameState;

    public NameStateCopier(LaunchableApp state, MutableState nameState) {
        this.state = state;
        this.nameState = nameState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // packageName is read at invoke time, not at construction.
        String str = this.state.getPackageName();
        ProvidableCompositionLocal backdrop = AppComposables.LocalBackdrop;
        this.nameState.setValue(str);
        return Unit.INSTANCE;
    }
}
