package app.haptic;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Wraps one ChoiceList call as a two-argument function so it can be invoked later with a composer;
 * all other arguments are fixed at construction.
 */
public final class SelectionSheetContent implements Function2 {
    public final List items;
    public final Object selected;
    public final Function1 onSelect;
    public final Function1 onDismiss;
    public final Modifier content;
    public final int flags;

    public SelectionSheetContent(List items, Object selected, Function1 onSelect, Function1 onDismiss, Modifier content, int flags) {
        this.items = items;
        this.selected = selected;
        this.onSelect = onSelect;
        this.onDismiss = onDismiss;
        this.content = content;
        this.flags = flags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // changedArg is ignored. The stored flags, with bit 0 forced on, go through updateChangedFlags
        // instead.
        int updatedFlags = updateChangedFlags(this.flags | 1);
        AppComposables.ChoiceList(this.items, this.selected, this.onSelect, this.onDismiss, this.content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
