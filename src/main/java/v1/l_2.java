/*
 * A Java base class that lets suspend lambda classes reach SuspendLambda's arity and completion
 * constructor. The unchecked cast only retypes the continuation.
 */
package v1;

import kotlin.coroutines.Continuation;

/** A suspend lambda's state machine (Kotlin's SuspendLambda, which Kotlin code cannot extend). */
public abstract class l_2 extends kotlin.coroutines.jvm.internal.SuspendLambda {
    @SuppressWarnings("unchecked")
    public l_2(int arity, Continuation<?> completion) {
        super(arity, (Continuation<Object>) completion);
    }
}
