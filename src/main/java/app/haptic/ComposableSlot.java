/*
 * One Function2 class stands in for six pieces of composable UI, chosen by the int os it was built
 * with. Compose calls invoke with the current Composer and the changed-flags int. invoke then
 * either skips the group or emits the content for os, such as the haptic settings screen, a
 * back-arrow or refresh icon, or the app content.
 */
package app.haptic;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * 按 os 分派的可组合内容片段。
 */
public final class ComposableSlot implements Function2 {
    /**
     * Values 0 to 5 are used by the six constants below. Any other value falls to the default
     * branch.
     */
    public final int os;

    public static final app.haptic.ComposableSlot SLOT_ROOT = new app.haptic.ComposableSlot(0);
    public static final app.haptic.ComposableSlot SLOT_BACK_CONSOLE = new app.haptic.ComposableSlot(1);
    public static final app.haptic.ComposableSlot SLOT_MAIN = new app.haptic.ComposableSlot(2);
    public static final app.haptic.ComposableSlot SLOT_PANEL = new app.haptic.ComposableSlot(3);
    public static final app.haptic.ComposableSlot SLOT_BACK_APP_LIST = new app.haptic.ComposableSlot(4);
    public static final app.haptic.ComposableSlot SLOT_RESTART_APP = new app.haptic.ComposableSlot(5);

    public ComposableSlot(int value) {
        this.os = value;
    }

    /**
     * When the low two bits of changed equal 2 and composer.getSkipping() holds, only
     * composer.skipToGroupEnd() runs and no os branch emits anything.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = ((Number) p2).intValue();
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            switch (os) {
                case 0:
                    // os 0 is SLOT_ROOT, which ROOT_LAMBDA wraps, so the default branch below ends
                    // up showing this same content.
                    AppComposables.HapticSettings(0, composer);
                    break;
                case 1:
                    // Both back-arrow icons are sized to 24 through the same layout helper and
                    // tinted with primaryColor. Only their content descriptions differ.
                    ImageVector icon = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
                    Modifier.Companion modifier = Modifier.Companion;
                    Modifier mod = androidx.compose.foundation.layout.c_2.g(modifier, 24);
                    A.H_2.a(icon, "返回控制台", mod, HapticColors.primaryColor, composer, 3504, 0);
                    break;
                case 2:
                    ComposableLambda rootLambda = ComposableLambdas.ROOT_LAMBDA;
                    AppUiBuilder.Content(6, composer);
                    break;
                case 3:
                    ComposableLambda rootLambda2 = ComposableLambdas.ROOT_LAMBDA;
                    A.K_2.a(null, null, null, composer, 3072);
                    break;
                case 4:
                    ImageVector icon2 = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
                    Modifier.Companion modifier2 = Modifier.Companion;
                    Modifier mod2 = androidx.compose.foundation.layout.c_2.g(modifier2, 24);
                    A.H_2.a(icon2, "返回应用列表", mod2, HapticColors.primaryColor, composer, 3504, 0);
                    break;
                case 5:
                    ImageVector icon3 = RefreshKt.getRefresh(Icons.Filled.INSTANCE);
                    Modifier.Companion modifier3 = Modifier.Companion;
                    Modifier mod3 = androidx.compose.foundation.layout.c_2.g(modifier3, 24);
                    // Unlike the back arrows, the refresh icon reads its tint from the composer on
                    // each composition and passes 432 instead of 3504 as the flags argument.
                    long color = AppComposables.getTitleColor(composer);
                    A.H_2.a(icon3, "重启作用域 App", mod3, color, composer, 432, 0);
                    break;
                default:
                    // Any os outside 0 to 5 invokes ROOT_LAMBDA, which wraps SLOT_ROOT, so unknown
                    // values show the same content as os 0.
                    ComposableLambdas.ROOT_LAMBDA.invoke(composer, 0);
                    break;
            }
        }
        return Unit.INSTANCE;
    }
}
