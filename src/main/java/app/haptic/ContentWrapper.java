package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

public final class ContentWrapper implements Function2 {
    public final AppViewModel viewModel;
    public final int flags;

    public final Function1 onAction;
    public final TextStyle style;
    public final Modifier modifier;

    public ContentWrapper(AppViewModel viewModel, Function1 onAction, TextStyle value, Modifier mod, int flags) {
        this.viewModel = viewModel;
        this.onAction = onAction;
        this.style = value;
        this.modifier = mod;
        this.flags = flags;
    }

    /**
     * obj2 is only cast to Integer, so anything else throws, and null throws too. Its value is not
     * used, because changed always comes from flags | 1 through updateChangedFlags.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int changed = updateChangedFlags(this.flags | 1);
        AppComposables.SettingsMenu(this.viewModel, this.onAction, this.style, this.modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
