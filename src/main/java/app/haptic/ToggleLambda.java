/*
 * Replays a FingerprintCard call with four booleans, two strings and two no-argument callbacks. It
 * passes the Composer it receives and the stored flag word with bit 0 set.
 */
package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class ToggleLambda implements Function2 {
    public final boolean $reveal;
    public final String $round;
    public final String $job;
    public final boolean $work;
    public final boolean $revealed;
    public final Function0 $toggle;
    public final boolean $visible1;
    public final Function0 $visible;
    public final int $$default;

    /**
     * The constructor takes the fourth boolean before the second callback, while the fields list
     * them the other way round. invoke follows the constructor order, so z4 reaches
     * FingerprintCard's seventh argument and function02 its eighth.
     */
    public ToggleLambda(boolean z, String str, String str2, boolean z2, boolean z3, Function0 function0, boolean z4, Function0 function02, int i) {
        this.$reveal = z;
        this.$round = str;
        this.$job = str2;
        this.$work = z2;
        this.$revealed = z3;
        this.$toggle = function0;
        this.$visible = function02;
        this.$visible1 = z4;
        this.$$default = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // For example, a stored $$default of 2 reaches FingerprintCard as updateChangedFlags(3).
        AboutScreenKt.FingerprintCard(this.$reveal, this.$round, this.$job, this.$work, this.$revealed, this.$toggle, this.$visible1, this.$visible, composer, updateChangedFlags(this.$$default | 1));
        return Unit.INSTANCE;
    }
}
