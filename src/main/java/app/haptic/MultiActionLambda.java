/*
 * A single Function2 class that covers three composables. A type code chosen at construction
 * decides whether invoke draws CacheScreen, HapticSettings or the AppUiBuilder root, and each one
 * receives the stored flags with bit 0 set.
 */
package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class MultiActionLambda implements Function2 {
    public final int $changed;
    // Selects which composable is rendered
    public final int $type$0;

    /**
     * The one-argument form fixes the type code at 2, which reaches the default branch and draws
     * AppUiBuilder.build.
     */
    public MultiActionLambda(int i) {
        this.$type$0 = 2;
        ComposableLambda builder = ComposableLambdas.ROOT_LAMBDA;
        this.$changed = i;
    }

    /**
     * The two-argument form takes the flags first and the type code second. Any code other than 0
     * or 1 behaves the same as 2.
     */
    public MultiActionLambda(int i, int i2) {
        this.$type$0 = i2;
        this.$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$type$0;
        int i2 = this.$changed;
        Composer composer = (Composer) obj;
        switch (i) {
            case 0:
                ((Integer) obj2).intValue();
                AboutScreenKt.CacheScreen(updateChangedFlags(i2 | 1), composer);
                return Unit.INSTANCE;
            case 1:
                ((Integer) obj2).intValue();
                AboutScreenKt.HapticSettings(updateChangedFlags(i2 | 1), composer);
                return Unit.INSTANCE;
            default:
                ((Integer) obj2).getClass();
                // For example, stored flags of 8 become 9 before updateChangedFlags runs.
                int flags = updateChangedFlags(i2 | 1);
                ComposableLambda builder = ComposableLambdas.ROOT_LAMBDA;
                AppUiBuilder.build(flags, composer);
                return Unit.INSTANCE;
        }
    }
}
