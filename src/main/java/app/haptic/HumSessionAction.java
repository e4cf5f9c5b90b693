/*
 * Offset callback that launches an animation coroutine on a shared Animatable. It then turns the
 * offset into an intensity using the stored base and range, reports that intensity, and asks the
 * DragState to play the continuous hum effect.
 */
package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import androidx.compose.animation.core.Animatable;
import androidx.compose.ui.geometry.Offset;
import kotlin.ranges.ClosedFloatingPointRange;

/**
 * 启动持续蜂鸣：播放动画、回调强度并触发持续震动。
 */
public final class HumSessionAction implements Function1 {
    public final CoroutineScope coroutineScope;
    public final Function1 onIntensity;
    public final DragState haptics;
    /**
     * Shared with the launched HumRunnable, and each call starts another coroutine on it.
     */
    public final Animatable animatable;
    public final float baseIntensity;
    public final ClosedFloatingPointRange range;

    public HumSessionAction(CoroutineScope coroutineScope, Function1 value, DragState animator, Animatable scale, float alpha, ClosedFloatingPointRange easing) {
        this.coroutineScope = coroutineScope;
        this.onIntensity = value;
        this.haptics = animator;
        this.animatable = scale;
        this.baseIntensity = alpha;
        this.range = easing;
    }

    /**
     * Order matters. HumRunnable is launched in the scope first, then the intensity from
     * the offset distance is reported, then CONTINUOUS_HUM plays. The callback therefore sees the
     * intensity before the effect is requested.
     */
    @Override
    public final Object invoke(Object obj) {
        Offset offset = (Offset) obj;
        HumRunnable humRunnable = new HumRunnable(this.animatable, null);
        // launch only schedules the coroutine and its Job is not kept, so invoke returns without
        // waiting and nothing here cancels it.
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, humRunnable);
        // The distance comes from the offset's packed value, the same way AccumulateDeltaAction
        // reads its deltas.
        float distance = V.c_2.d(offset.getPackedValue());
        Float intensity = IntensityCalc.fromDistance(this.baseIntensity, this.range, distance);
        this.onIntensity.invoke(intensity);
        this.haptics.play(HapticEffect.CONTINUOUS_HUM);
        return Unit.INSTANCE;
    }
}
