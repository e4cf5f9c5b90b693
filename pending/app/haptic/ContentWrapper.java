package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ContentWrapper implements Function2 {
    public final AppViewModel viewModel;
    public final int flags;

    public final Function1 onAction;
    public final i1.a_2 style;
    public final P.l_2 modifier;

    public ContentWrapper(AppViewModel viewModel, Function1 onAction, i1.a_2 value, P.l_2 mod, int flags) {
        this.viewModel = viewModel;
        this.onAction = onAction;
        this.style = value;
        this.modifier = mod;
        this.flags = flags;
    }

    /**
     * obj2 is only cast to Integer, so anything else throws, and null throws too. Its value is not
     * used, because changed always comes from flags | 1 through D.d_2.b0.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        D.q_2 composer = (D.q_2) obj;
        ((Integer) obj2).getClass();
        int changed = D.d_2.b0(this.flags | 1);
        i1.a_2 style = this.style;
        P.l_2 modifier = this.modifier;
        AppComposables.SettingsMenu(this.viewModel, this.onAction, style, modifier, composer, changed);
        return Unit.INSTANCE;
    }
}
