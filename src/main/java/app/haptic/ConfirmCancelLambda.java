/*
 * Replays a HapticsPanel call with the stored confirm and cancel callbacks. It passes the Composer
 * it receives and the stored change flags with bit 0 set.
 */
package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class ConfirmCancelLambda implements Function2 {
    public final Function0 $onConfirm;
    public final Function0 $onCancel;
    public final int $$changed;

    public ConfirmCancelLambda(Function0 function0, Function0 function02, int i) {
        this.$onConfirm = function0;
        this.$onCancel = function02;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing with 1 sets bit 0 before updateChangedFlags runs, so a stored 6 becomes 7.
        AboutScreenKt.HapticsPanel(this.$onConfirm, this.$onCancel, composer, updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
