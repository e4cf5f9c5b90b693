/*
 * Replays one of two composables depending on a stored selector. A selector of 0 draws
 * AboutContent with the stored object as its action, and any other value draws TelemetryText with
 * the object as a string. Both receive the received Composer and the stored flags with bit 0 set.
 */
package app.haptic;

import app.telemetry.TelemetryComposables;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class TextOrActionLambda implements Function2 {
    public final int $changed;
    // Selects which composable is rendered
    public final int $filter;
    // An action for case 0, a text otherwise
    public final Object $version;

    /**
     * The flags come first and the selector second. The object has to match the selector, because
     * invoke casts it to Function0 for 0 and to String otherwise, and a mismatch throws
     * ClassCastException. A null object passes either cast.
     */
    public TextOrActionLambda(int i, int i2, Object obj) {
        this.$filter = i2;
        this.$version = obj;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$filter;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                AboutScreenKt.AboutContent((Function0) this.$version, composer, updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                TelemetryComposables.TelemetryText((String) this.$version, composer, updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
