package app.control

import android.content.Context
import android.os.Vibrator
import android.os.VibratorManager
import app.haptic.HapticEffect
import app.haptic.HapticFeedbackEngine

/** The app's UI haptics: one feedback engine on the device's vibrator. */
class HapticController(context: Context) {
    val vibrator: Vibrator? = runCatching {
        (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    }.getOrNull() ?: context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator

    val feedback = HapticFeedbackEngine(vibrator, usePredefined = true)

    fun play(effect: HapticEffect) = feedback.perform(effect)
}
