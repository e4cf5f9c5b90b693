/*
 * Wraps a stored no-argument action so that it can be passed where a Function0 is expected.
 * Invoking the wrapper runs that action once and returns Unit.
 */
package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActionRunnerLambda implements Function0 {
    public final int $changed;
    public final Function0 $onConfirmAction;

    public ActionRunnerLambda(Function0 function0, int i) {
        this.$changed = i;
        this.$onConfirmAction = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Every branch does the same thing, so the stored int never changes the result. Any value,
        // including a negative one, reaches a branch that runs the action.
        switch ($changed) {
            case 0:
                this.$onConfirmAction.invoke();
                return Unit.INSTANCE;
            case 1:
                this.$onConfirmAction.invoke();
                return Unit.INSTANCE;
            case 2:
                this.$onConfirmAction.invoke();
                return Unit.INSTANCE;
            default:
                this.$onConfirmAction.invoke();
                return Unit.INSTANCE;
        }
    }
}
