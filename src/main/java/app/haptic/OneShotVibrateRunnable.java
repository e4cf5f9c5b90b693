package app.haptic;

import android.os.VibrationEffect;
import android.os.Vibrator;

/**
 * Plays one of three fixed one-shot pulses, chosen by kind. Any kind other than 0 or 1 plays the
 * shortest, weakest pulse.
 */
public final class OneShotVibrateRunnable implements Runnable {
    public final int kind;
    public final Vibrator vibrator;

    public OneShotVibrateRunnable(Vibrator vibrator, int kind) {
        this.kind = kind;
        this.vibrator = vibrator;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Vibrator vibrator = this.vibrator;
                try {
                    // 15 ms at amplitude 180. createOneShot only accepts amplitudes 1 to 255, and
                    // its exceptions are swallowed here too.
                    vibrator.vibrate(VibrationEffect.createOneShot(15L, 180));
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                Vibrator vibrator2 = this.vibrator;
                try {
                    // 20 ms at amplitude 255, the highest value createOneShot allows.
                    vibrator2.vibrate(VibrationEffect.createOneShot(20L, 255));
                    return;
                } catch (Exception unused2) {
                    return;
                }
            default:
                Vibrator vibrator3 = this.vibrator;
                try {
                    // 8 ms at amplitude 80.
                    vibrator3.vibrate(VibrationEffect.createOneShot(8L, 80));
                    return;
                } catch (Exception unused3) {
                    return;
                }
        }
    }
}
