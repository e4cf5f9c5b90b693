/*
 * Click handler that first plays a haptic effect through the stored engine and then runs the
 * stored click callback. The stored int picks the effect.
 */
package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class HapticClickAction implements Function0 {
    public final HapticFeedbackEngine $impact;
    public final Function0 $onClick;
    public final int $switchingIcon;

    public HapticClickAction(HapticFeedbackEngine hapticFeedbackEngine, Function0 function0, int i) {
        this.$switchingIcon = i;
        this.$impact = hapticFeedbackEngine;
        this.$onClick = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        HapticEffect hapticEffect;
        // A value of 0 selects KICK, and every other value, including a negative one, selects
        // SELECTION.
        switch ($switchingIcon) {
            case 0:
                hapticEffect = HapticEffect.KICK;
                // The effect is performed before onClick runs, so the feedback has already been
                // triggered if the callback throws.
                this.$impact.perform(hapticEffect);
                this.$onClick.invoke();
                return Unit.INSTANCE;
            default:
                hapticEffect = HapticEffect.SELECTION;
                this.$impact.perform(hapticEffect);
                this.$onClick.invoke();
                return Unit.INSTANCE;
        }
    }
}
