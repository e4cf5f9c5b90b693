/*
 * Holds every argument of one HapticDashboard call and replays that call when it is invoked with a
 * Composer, so the dashboard can be drawn again with the same state and callbacks. The constructor
 * copies each argument into a final field. invoke then passes the fields back out in the same
 * order, followed by the Composer and five flag words. Nothing here reads or changes the values,
 * and each callback is only handed on to HapticDashboard.
 */
package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import static androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags;

/**
 * Every field is final, so drawing with different values needs a new instance rather than a change
 * to this one.
 */
public final class HapticDashboardLambda implements Function2 {
    /**
     * The settings snapshot and the one-argument callback the dashboard receives for replacing it.
     */
    public final HapticSettingsState $settings;
    public final Function1 $onSettingsChange;
    /**
     * The enabled flag and its toggle; unlike the value callbacks, the toggle is a Function0 and
     * takes no argument.
     */
    public final boolean $enabled;
    public final Function0 $onEnabledToggle;
    /**
     * Each numbered float is paired with the Function1 that follows it. The pairing exists only by
     * position in the HapticDashboard call, so adding or removing a pair means changing the
     * fields, the constructor and the call together.
     */
    public final float $value1;
    public final Function1 $onValue1Change;
    public final float $value2;
    public final Function1 $onValue2Change;
    public final float $value3;
    public final Function1 $onValue3Change;
    public final float $value4;
    public final Function1 $onValue4Change;
    /**
     * The only int in the list apart from the flag words, and it travels with its own Function1 in
     * the same way as the floats.
     */
    public final int $selection;
    public final Function1 $onSelectionChange;
    public final float $value5;
    public final Function1 $onValue5Change;
    public final float $value6;
    public final Function1 $onValue6Change;
    public final float $value7;
    public final Function1 $onValue7Change;
    public final float $value8;
    public final Function1 $onValue8Change;
    public final float $value9;
    public final Function1 $onValue9Change;
    public final float $value10;
    public final Function1 $onValue10Change;
    public final float $value11;
    public final Function1 $onValue11Change;
    public final float $value12;
    public final Function1 $onValue12Change;
    public final float $value13;
    public final Function1 $onValue13Change;
    public final float $value14;
    public final Function1 $onValue14Change;
    public final float $value15;
    public final Function1 $onValue15Change;
    public final float $value16;
    public final Function1 $onValue16Change;
    public final float $value17;
    public final Function1 $onValue17Change;
    public final float $value18;
    public final Function1 $onValue18Change;
    /**
     * The mode and its callback, followed by the active flag with its no-argument toggle and a
     * nineteenth float pair.
     */
    public final DashboardMode $mode;
    public final Function1 $onModeChange;
    public final boolean $active;
    public final Function0 $onActiveToggle;
    public final float $value19;
    public final Function1 $onValue19Change;
    /**
     * Five flag words for HapticDashboard. invoke ORs only $changed, the first of them, with 1.
     */
    public final int $changed;
    public final int $changed1;
    public final int $changed2;
    public final int $changed3;
    public final int $changed4;

    /**
     * Assigns each parameter to the field of the same name without any checks, so null callbacks
     * or states are stored as given. The parameter order here is the same order that invoke uses
     * when it calls HapticDashboard.
     */
    public HapticDashboardLambda(HapticSettingsState settings, Function1 onSettingsChange, boolean enabled, Function0 onEnabledToggle, float value1, Function1 onValue1Change, float value2, Function1 onValue2Change, float value3, Function1 onValue3Change, float value4, Function1 onValue4Change, int selection, Function1 onSelectionChange, float value5, Function1 onValue5Change, float value6, Function1 onValue6Change, float value7, Function1 onValue7Change, float value8, Function1 onValue8Change, float value9, Function1 onValue9Change, float value10, Function1 onValue10Change, float value11, Function1 onValue11Change, float value12, Function1 onValue12Change, float value13, Function1 onValue13Change, float value14, Function1 onValue14Change, float value15, Function1 onValue15Change, float value16, Function1 onValue16Change, float value17, Function1 onValue17Change, float value18, Function1 onValue18Change, DashboardMode mode, Function1 onModeChange, boolean active, Function0 onActiveToggle, float value19, Function1 onValue19Change, int changed, int changed1, int changed2, int changed3, int changed4) {
        this.$settings = settings;
        this.$onSettingsChange = onSettingsChange;
        this.$enabled = enabled;
        this.$onEnabledToggle = onEnabledToggle;
        this.$value1 = value1;
        this.$onValue1Change = onValue1Change;
        this.$value2 = value2;
        this.$onValue2Change = onValue2Change;
        this.$value3 = value3;
        this.$onValue3Change = onValue3Change;
        this.$value4 = value4;
        this.$onValue4Change = onValue4Change;
        this.$selection = selection;
        this.$onSelectionChange = onSelectionChange;
        this.$value5 = value5;
        this.$onValue5Change = onValue5Change;
        this.$value6 = value6;
        this.$onValue6Change = onValue6Change;
        this.$value7 = value7;
        this.$onValue7Change = onValue7Change;
        this.$value8 = value8;
        this.$onValue8Change = onValue8Change;
        this.$value9 = value9;
        this.$onValue9Change = onValue9Change;
        this.$value10 = value10;
        this.$onValue10Change = onValue10Change;
        this.$value11 = value11;
        this.$onValue11Change = onValue11Change;
        this.$value12 = value12;
        this.$onValue12Change = onValue12Change;
        this.$value13 = value13;
        this.$onValue13Change = onValue13Change;
        this.$value14 = value14;
        this.$onValue14Change = onValue14Change;
        this.$value15 = value15;
        this.$onValue15Change = onValue15Change;
        this.$value16 = value16;
        this.$onValue16Change = onValue16Change;
        this.$value17 = value17;
        this.$onValue17Change = onValue17Change;
        this.$value18 = value18;
        this.$onValue18Change = onValue18Change;
        this.$mode = mode;
        this.$onModeChange = onModeChange;
        this.$active = active;
        this.$onActiveToggle = onActiveToggle;
        this.$value19 = value19;
        this.$onValue19Change = onValue19Change;
        // The flag words are stored as received, and invoke adjusts them only at call time.
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$changed2 = changed2;
        this.$changed3 = changed3;
        this.$changed4 = changed4;
    }

    /**
     * Takes a Composer and a boxed Integer and returns Unit once HapticDashboard has returned.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer, and a different type throws ClassCastException. The
        // getClass call below makes a null or non-Integer second argument fail before anything is
        // drawn.
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // `$changed | 1` sets bit 0 only on the first word. For example, 4 becomes 5 while 5 stays
        // 5. changed1 to changed4 pass through updateChangedFlags unmodified.
        AboutScreenKt.HapticDashboard(this.$settings, this.$onSettingsChange, this.$enabled, this.$onEnabledToggle, this.$value1, this.$onValue1Change, this.$value2, this.$onValue2Change, this.$value3, this.$onValue3Change, this.$value4, this.$onValue4Change, this.$selection, this.$onSelectionChange, this.$value5, this.$onValue5Change, this.$value6, this.$onValue6Change, this.$value7, this.$onValue7Change, this.$value8, this.$onValue8Change, this.$value9, this.$onValue9Change, this.$value10, this.$onValue10Change, this.$value11, this.$onValue11Change, this.$value12, this.$onValue12Change, this.$value13, this.$onValue13Change, this.$value14, this.$onValue14Change, this.$value15, this.$onValue15Change, this.$value16, this.$onValue16Change, this.$value17, this.$onValue17Change, this.$value18, this.$onValue18Change, this.$mode, this.$onModeChange, this.$active, this.$onActiveToggle, this.$value19, this.$onValue19Change, composer, updateChangedFlags(this.$changed | 1), updateChangedFlags(this.$changed1), updateChangedFlags(this.$changed2), updateChangedFlags(this.$changed3), updateChangedFlags(this.$changed4));
        // The result is always Unit, whatever HapticDashboard did.
        return Unit.INSTANCE;
    }
}
