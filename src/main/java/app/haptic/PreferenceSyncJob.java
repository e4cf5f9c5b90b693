/*
 * Coroutine body that writes four dashboard values from Compose state into SharedPreferences and
 * then asks HapticSupport to send a refresh broadcast for one target. It runs to completion inside
 * a single invokeSuspend call with no suspension point, so the write is queued before the
 * broadcast is tried. A failed broadcast is caught and logged, while a failed resume value is
 * rethrown before anything is saved.
 */
package app.haptic;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import app.haptics.HapticSupport;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import androidx.compose.runtime.MutableState;

public final class PreferenceSyncJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope that was passed to create.
     */
    public Object L$0;
    public final SharedPreferences $preferences;
    public final MutableState $masterSwitch;
    public final MutableState $amplitudeState;
    public final MutableState $bassBoostState;
    public final MutableState $syncOffsetState;
    public final Context $context;
    public final String $target;

    public PreferenceSyncJob(SharedPreferences sharedPreferences, MutableState masterSwitch, MutableState amplitudeState, MutableState bassBoostState, MutableState syncOffsetState, Context context, String str, Continuation continuation) {
        super(2, continuation);
        this.$preferences = sharedPreferences;
        this.$masterSwitch = masterSwitch;
        this.$amplitudeState = amplitudeState;
        this.$bassBoostState = bassBoostState;
        this.$syncOffsetState = syncOffsetState;
        this.$context = context;
        this.$target = str;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        PreferenceSyncJob preferenceSyncJob = new PreferenceSyncJob(this.$preferences, this.$masterSwitch, this.$amplitudeState, this.$bassBoostState, this.$syncOffsetState, this.$context, this.$target, continuation);
        preferenceSyncJob.L$0 = obj;
        return preferenceSyncJob;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Casts the arguments to CoroutineScope and Continuation. An argument of another type
        // throws ClassCastException before any preference is written.
        return ((PreferenceSyncJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object result;
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // If the coroutine is resumed with a failure, that exception is rethrown here and nothing
        // is saved.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        // The write is queued with apply instead of commit, so it does not block. A state holding
        // null or a value that is not a Boolean or Number throws during the casts, and the
        // broadcast is then skipped too. The four keys are fixed strings.
        this.$preferences.edit().putBoolean("master_switch", ((Boolean) this.$masterSwitch.getValue()).booleanValue()).putFloat("haptic_amplitude", ((Number) this.$amplitudeState.getValue()).floatValue()).putFloat("haptic_bass_boost", ((Number) this.$bassBoostState.getValue()).floatValue()).putFloat("sync_offset_ms", ((Number) this.$syncOffsetState.getValue()).floatValue()).apply();
        Context context = this.$context;
        String str = this.$target;
        // A failed refresh is only logged, never propagated
        try {
            Result.Companion companion = Result.Companion;
            // The single target is wrapped in a one-element list. The surrounding catch takes any
            // Throwable.
            HapticSupport.sendRefreshBroadcasts(context, CollectionsKt.listOf(str));
            result = Unit.INSTANCE;
        } catch (Throwable th) {
            Result.Companion companion = Result.Companion;
            result = ResultKt.createFailure(th);
        }
        // The exception is extracted only from a failed result; on success it is null and nothing
        // is logged.
        Throwable failure = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (failure != null) {
            Log.w("HapticDashboard", "scoped refresh failed", failure);
        }
        // The method returns Unit even when the refresh failed, so the job completes normally.
        return Unit.INSTANCE;
    }
}
