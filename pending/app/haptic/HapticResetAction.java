package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 执行重置或归位操作。
 */
public final class HapticResetAction implements Function0 {
    /**
     * Every kind takes the same path: the active state is cleared to null first, then the offset
     * is set to 0.
     */
    public final int kind;
    public final D.g0_2 activeState;
    public final D.j0_2 offsetState;

    public HapticResetAction(D.g0_2 activeState, D.j0_2 offsetState, int kind) {
        this.kind = kind;
        this.activeState = activeState;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                D.a1_2 backdrop = AppComposables.LocalBackdrop;
                this.activeState.setValue(null);
                this.offsetState.h(0.0f);
                return Unit.INSTANCE;
            }
            default: {
                D.a1_2 backdrop = AppComposables.LocalBackdrop;
                this.activeState.setValue(null);
                this.offsetState.h(0.0f);
                return Unit.INSTANCE;
            }
        }
    }
}
