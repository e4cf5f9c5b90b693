/*
 * Pointer-drag callback that keeps a running total in a shared MutableFloatState: each call
 * consumes the pointer change and adds an amount taken from the drag offset's packed value to
 * whatever the state already holds.
 */
package app.haptic;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.geometry.Offset;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 累加拖拽位移增量。
 */
public final class AccumulateDeltaAction implements Function2 {
    public final int kind;
    /**
     * Shared with whoever reads the total. This class never resets it, so the sum keeps growing
     * across drags until other code writes it.
     */
    public final MutableFloatState target;

    public AccumulateDeltaAction(MutableFloatState target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Adds the amount V.c_2.d derives from delta's packed value to the current target value. For
     * example, current 12.0 plus 3.5 gives 15.5. Both kinds run the same steps, after change.consume().
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        MutableFloatState target = this.target;
        int kind = this.kind;
        // Both casts throw ClassCastException if the caller passes anything but a
        // PointerInputChange and an Offset.
        PointerInputChange change = (PointerInputChange) obj;
        Offset delta = (Offset) obj2;
        switch (kind) {
            case 0: {
                change.consume();
                ProvidableCompositionLocal backdrop = AppComposables.LocalBackdrop;
                float current = target.getFloatValue();
                target.setFloatValue(V.c_2.d(delta.getPackedValue()) + current);
                return Unit.INSTANCE;
            }
            default: {
                change.consume();
                ProvidableCompositionLocal backdrop = AppComposables.LocalBackdrop;
                float current = target.getFloatValue();
                target.setFloatValue(V.c_2.d(delta.getPackedValue()) + current);
                return Unit.INSTANCE;
            }
        }
    }
}
