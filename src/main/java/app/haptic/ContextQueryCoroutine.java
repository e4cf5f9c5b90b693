package app.haptic;

import android.content.Context;
import app.haptics.HapticSupport;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * A coroutine body with arity 2 that returns the hardware profile for context.
 */
public final class ContextQueryCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public ContextQueryCoroutine(Context context, Continuation completion) {
        super(2, completion);
        this.context = context;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object value, Continuation completion) {
        return new ContextQueryCoroutine(context, completion);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        return ((ContextQueryCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object result) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If resumed with a failure, this rethrows before probing.
        ResultKt.throwOnFailure(result);
        return HapticSupport.probeHardwareProfile(this.context);
    }
}
