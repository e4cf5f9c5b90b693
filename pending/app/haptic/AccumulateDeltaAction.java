package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 累加拖拽位移增量。
 */
public final class AccumulateDeltaAction implements Function2 {
    public final int kind;
    public final D.j0_2 target;

    public AccumulateDeltaAction(D.j0_2 target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Adds the amount V.c_2.d derives from delta.a to the current target value. For example,
     * current 12.0 plus 3.5 gives 15.5. Both kinds run the same steps, after change.a().
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        D.j0_2 target = this.target;
        int kind = this.kind;
        h0.t_2 change = (h0.t_2) obj;
        V.c_2 delta = (V.c_2) obj2;
        switch (kind) {
            case 0: {
                change.a();
                D.a1_2 backdrop = AppComposables.LocalBackdrop;
                float current = target.g();
                target.h(V.c_2.d(delta.a) + current);
                return Unit.INSTANCE;
            }
            default: {
                change.a();
                D.a1_2 backdrop = AppComposables.LocalBackdrop;
                float current = target.g();
                target.h(V.c_2.d(delta.a) + current);
                return Unit.INSTANCE;
            }
        }
    }
}
