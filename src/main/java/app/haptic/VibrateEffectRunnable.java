package app.haptic;

import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Runs a single vibrate call with a prebuilt effect. All three kind values do the same thing.
 */
public final class VibrateEffectRunnable implements Runnable {
    public final int kind;
    public final Vibrator vibrator;
    public final VibrationEffect effect;

    public VibrateEffectRunnable(Vibrator vibrator, VibrationEffect effect, int kind) {
        this.kind = kind;
        this.vibrator = vibrator;
        this.effect = effect;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Vibrator vibrator = this.vibrator;
                VibrationEffect vibrationEffect = this.effect;
                // Any exception from vibrate is swallowed, so a failing vibrator never propagates
                // into the thread running this.
                try {
                    vibrator.vibrate(vibrationEffect);
                } catch (Exception unused) {
                }
                return;
            case 1:
                Vibrator vibrator2 = this.vibrator;
                VibrationEffect vibrationEffect2 = this.effect;
                try {
                    vibrator2.vibrate(vibrationEffect2);
                } catch (Exception unused2) {
                }
                return;
            default:
                Vibrator vibrator3 = this.vibrator;
                VibrationEffect vibrationEffect3 = this.effect;
                try {
                    vibrator3.vibrate(vibrationEffect3);
                } catch (Exception unused3) {
                }
                return;
        }
    }
}
