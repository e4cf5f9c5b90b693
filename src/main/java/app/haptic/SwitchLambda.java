/*
 * Replays an AppListSection call with a stored boolean, a no-argument callback and a one-argument
 * function. It passes the Composer it receives and the stored flags with bit 0 set.
 */
package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class SwitchLambda implements Function2 {
    public final int $$changed;
    public final Function0 $onCheckedChange;
    public final Function1 $shape;
    public final boolean $source;

    /**
     * The parameter order differs from the field declaration order, and the call in invoke follows
     * the parameter order.
     */
    public SwitchLambda(boolean z, Function0 function0, Function1 function1, int i) {
        this.$source = z;
        this.$onCheckedChange = function0;
        this.$shape = function1;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        AboutScreenKt.AppListSection(this.$source, this.$onCheckedChange, this.$shape, composer, updateChangedFlags(this.$$changed | 1));
        return Unit.INSTANCE;
    }
}
