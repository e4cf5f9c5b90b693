/*
 * Offset callback that plays the SELECTION haptic and then passes the stored AppViewModel to
 * onSelect, but only when the item is not yet selected. The offset itself is ignored, and an
 * already selected item gets no callback or haptic.
 */
package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.compose.ui.geometry.Offset;

/**
 * 触发选择切换与对应触觉反馈。
 */
public final class SelectionChangeAction implements Function1 {
    public final Function1 onSelect;
    public final boolean selected;
    public final AppViewModel appList;

    public final DragState haptics;

    public SelectionChangeAction(boolean selected, DragState controller, Function1 onSelect, AppViewModel appList) {
        this.selected = selected;
        this.haptics = controller;
        this.onSelect = onSelect;
        this.appList = appList;
    }

    @Override
    public final Object invoke(Object p1) {
        Offset offset = (Offset) p1;
        if (!selected) {
            HapticEffect hapticEffect = HapticEffect.SELECTION;
            haptics.play(hapticEffect);
            onSelect.invoke(appList);
        }
        return Unit.INSTANCE;
    }
}
