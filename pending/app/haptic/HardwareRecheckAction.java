package app.haptic;

import android.content.Context;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Starts a hardware recheck. The enabled flag is set first, then a StateLoader sharing all the
 * status states is passed to scope.
 */
public final class HardwareRecheckAction implements Function0 {
    public final N1.c_2 scope;
    public final D.g0_2 enabled;
    public final Context context;
    public final D.g0_2 statusState;
    public final D.g0_2 progressState;
    public final D.g0_2 resultState;

    public HardwareRecheckAction(N1.c_2 scope, D.g0_2 enabled, Context context, D.g0_2 statusState, D.g0_2 progressState, D.g0_2 resultState) {
        this.scope = scope;
        this.enabled = enabled;
        this.context = context;
        this.statusState = statusState;
        this.progressState = progressState;
        this.resultState = resultState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        D.a1_2 backdrop = AppComposables.LocalBackdrop;
        // Set synchronously, before the loader is created, so the flag is already true when the
        // loader starts.
        this.enabled.setValue(true);
        D.g0_2 progressState = this.progressState;
        D.g0_2 resultState = this.resultState;
        Context context = this.context;
        D.g0_2 statusState = this.statusState;
        D.g0_2 enabled = this.enabled;
        N1.c_2 scope = this.scope;
        // The loader receives the same enabled state instance, not a copy of its value.
        StateLoader loader = new StateLoader(context, statusState, progressState, resultState, enabled, null);
        I1.B_2.m(scope, null, null, loader, 3);
        return Unit.INSTANCE;
    }
}
