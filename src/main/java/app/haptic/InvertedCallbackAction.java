package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * value is captured once, so every invocation sends the same negated value until a new instance is
 * built.
 */
public final class InvertedCallbackAction implements Function0 {
    public final Function1 onChange;
    public final boolean value;

    public InvertedCallbackAction(Function1 onChange, boolean value) {
        this.onChange = onChange;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Boolean inverted = !this.value;
        this.onChange.invoke(inverted);
        return Unit.INSTANCE;
    }
}
