/*
 * No-argument callback that puts two pieces of shared Compose state back to rest: it sets a
 * nullable MutableState to null and a MutableFloatState to 0. Both kind values run the same two
 * writes.
 */
package app.haptic;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.ProvidableCompositionLocal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 执行重置或归位操作。
 */
public final class HapticResetAction implements Function0 {
    public final int kind;
    /**
     * Set to null on every call, so readers of this state must handle null.
     */
    public final MutableState activeState;
    public final MutableFloatState offsetState;

    public HapticResetAction(MutableState activeState, MutableFloatState offsetState, int kind) {
        this.kind = kind;
        this.activeState = activeState;
        this.offsetState = offsetState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ProvidableCompositionLocal backdrop = AppComposables.LocalBackdrop;
                this.activeState.setValue(null);
                // Zero is written even if the offset is already 0, so calling this twice leaves
                // the same result.
                this.offsetState.setFloatValue(0.0f);
                return Unit.INSTANCE;
            }
            default: {
                ProvidableCompositionLocal backdrop = AppComposables.LocalBackdrop;
                this.activeState.setValue(null);
                this.offsetState.setFloatValue(0.0f);
                return Unit.INSTANCE;
            }
        }
    }
}
