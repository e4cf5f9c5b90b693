/*
 * No-argument tap callback that launches a one-shot animation coroutine on a shared Animatable and
 * then plays the KICK haptic effect through the DragState.
 */
package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.animation.core.Animatable;

/**
 * 触发一次点击及震动反馈。
 */
public final class KickHapticsAction implements Function0 {
    public final CoroutineScope scope;
    public final DragState haptics;
    /**
     * The same instance is handed to every KickRunnable this action creates.
     */
    public final Animatable animatable;

    public KickHapticsAction(CoroutineScope scope, DragState controller, Animatable controller2) {
        this.scope = scope;
        this.haptics = controller;
        this.animatable = controller2;
    }

    /**
     * Each call builds a fresh KickRunnable for the animatable and launches it in the
     * scope before KICK plays.
     */
    @Override
    public final Object invoke() {
        KickRunnable runnable = new KickRunnable(this.animatable, null);
        // The Job is not kept, so each call starts its own coroutine and none is cancelled here.
        BuildersKt.launch(this.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, runnable);
        this.haptics.play(HapticEffect.KICK);
        return Unit.INSTANCE;
    }
}
