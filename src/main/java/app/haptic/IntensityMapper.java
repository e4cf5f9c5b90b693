package app.haptic;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import kotlin.ranges.ClosedFloatingPointRange;

/**
 * 将拖拽位置映射为播放强度。
 */
public final class IntensityMapper implements Function2 {
    public final Function1 onIntensity;

    public final float baseIntensity;

    public final ClosedFloatingPointRange curve;

    public IntensityMapper(Function1 onIntensity, float baseIntensity, ClosedFloatingPointRange curve) {
        this.onIntensity = onIntensity;
        this.baseIntensity = baseIntensity;
        this.curve = curve;
    }

    /**
     * Distance comes from the x of change's position after change.consume(), not from the second
     * argument. Every event reuses the same base intensity and curve and reports the result through
     * onIntensity.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        PointerInputChange change = (PointerInputChange) obj;
        Offset dragAmount = (Offset) obj2;
        change.consume();
        float distance = V.c_2.d(change);
        Float intensity = IntensityCalc.fromDistance(this.baseIntensity, this.curve, distance);
        this.onIntensity.invoke(intensity);
        return Unit.INSTANCE;
    }
}
