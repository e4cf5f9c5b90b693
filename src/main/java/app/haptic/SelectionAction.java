/*
 * One Function0 class serves three selection callbacks, picked by which constructor built it. Kind
 * 0 selects a SelectionState once, kind 1 toggles through a callback that may choose the haptic
 * effect, and kind 2 adds or removes an item id in a shared SnapshotStateList. target and payload
 * hold different types for each kind, so invoke casts them according to kind.
 */
package app.haptic;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * 实现选择交互的回调与触觉反馈逻辑。
 */
public final class SelectionAction implements Function0 {
    public final int kind;
    public final Object target;
    public final boolean selected;
    public final DragState haptics;
    public final Object payload;

    public SelectionAction(Function1 onToggle, boolean selected, DragState haptics, Function0 onClick) {
        this.kind = 1;
        this.target = onToggle;
        this.selected = selected;
        this.haptics = haptics;
        this.payload = onClick;
    }

    public SelectionAction(DragState haptics, boolean selected, SnapshotStateList selection, SelectionItem item) {
        this.kind = 2;
        this.haptics = haptics;
        this.selected = selected;
        this.target = selection;
        this.payload = item;
    }

    public SelectionAction(boolean selected, Function1 onSelect, SelectionState state, DragState haptics) {
        this.kind = 0;
        this.selected = selected;
        this.target = onSelect;
        this.payload = state;
        this.haptics = haptics;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Selecting what is already selected does nothing: no callback and no haptic.
                if (!selected) {
                    ((Function1) target).invoke((SelectionState) payload);
                    HapticEffect hapticEffect = HapticEffect.SELECTION;
                    haptics.play(hapticEffect);
                }
                return Unit.INSTANCE;
            case 1: {
                Function1 onToggle = (Function1) target;
                // onToggle receives the new state, !selected. If onToggle is null or returns null,
                // KICK is used. The effect plays before the onClick payload runs.
                HapticEffect hapticEffect2;
                // 回调未给出效果时回退为 KICK
                if (onToggle == null || (hapticEffect2 = (HapticEffect) onToggle.invoke(Boolean.valueOf(!selected))) == null) {
                    hapticEffect2 = HapticEffect.KICK;
                }
                haptics.play(hapticEffect2);
                ((Function0) payload).invoke();
                return Unit.INSTANCE;
            }
            default: {
                HapticEffect hapticEffect3 = HapticEffect.SELECTION;
                haptics.play(hapticEffect3);
                // The haptic plays before the list changes. add appends the id even if it is
                // already present, and remove drops one matching entry. The branch is chosen from
                // selected, not from the list's contents.
                if (selected) {
                    ((SnapshotStateList) target).remove(((SelectionItem) payload).getId());
                } else {
                    ((SnapshotStateList) target).add(((SelectionItem) payload).getId());
                }
                return Unit.INSTANCE;
            }
        }
    }
}
