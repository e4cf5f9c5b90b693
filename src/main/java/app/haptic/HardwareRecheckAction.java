package app.haptic;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Starts a hardware recheck. The enabled flag is set first, then a StateLoader sharing all the
 * status states is passed to scope.
 */
public final class HardwareRecheckAction implements Function0 {
    public final CoroutineScope scope;
    public final MutableState enabled;
    public final Context context;
    public final MutableState statusState;
    public final MutableState progressState;
    public final MutableState resultState;

    public HardwareRecheckAction(CoroutineScope scope, MutableState enabled, Context context, MutableState statusState, MutableState progressState, MutableState resultState) {
        this.scope = scope;
        this.enabled = enabled;
        this.context = context;
        this.statusState = statusState;
        this.progressState = progressState;
        this.resultState = resultState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        ProvidableCompositionLocal backdrop = AppComposables.LocalBackdrop;
        // Set synchronously, before the loader is created, so the flag is already true when the
        // loader starts.
        this.enabled.setValue(true);
        // The loader receives the same enabled state instance, not a copy of its value.
        StateLoader loader = new StateLoader(this.context, this.statusState, this.progressState, this.resultState, this.enabled, null);
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loader);
        return Unit.INSTANCE;
    }
}
