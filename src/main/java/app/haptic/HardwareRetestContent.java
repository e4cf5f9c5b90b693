package app.haptic;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Content for the hardware retest control: one drawing when showRetry is true, another when it is
 * false.
 */
public final class HardwareRetestContent implements Function2 {
    public final boolean showRetry;

    public HardwareRetestContent(boolean showRetry) {
        this.showRetry = showRetry;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int changed = ((Number) changedArg).intValue();
        Composer composer = (Composer) composerArg;
        // skip when the inputs are unchanged and the composer allows skipping
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else if (showRetry) {
            // Each branch opens with its own constant key and closes with endReplaceGroup(). Keep the keys
            // distinct and the calls paired when editing either branch.
            composer.startReplaceGroup(344864047);
            A.S_2.a(androidx.compose.foundation.layout.c_2.g(Modifier.Companion, 19), HapticColors.primaryColor, 2, 0L, 0, composer, 438);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(426770228);
            A.H_2.a(RefreshKt.getRefresh(Icons.Filled.INSTANCE), "\u91cd\u65b0\u68c0\u6d4b\u786c\u4ef6", null, HapticColors.primaryColor, composer, 3120, 4);
            composer.endReplaceGroup();
        }
        return Unit.INSTANCE;
    }
}
