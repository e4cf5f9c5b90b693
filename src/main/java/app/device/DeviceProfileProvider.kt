package app.device

import android.content.Context
import android.os.Build
import android.os.Vibrator
import android.os.VibratorManager
import app.haptic.HapticEngine
import app.haptic.device.DeviceProfile
import app.haptic.model.DeviceTuning

/** This device's actuator profile and tuning, and whether its vibrator controls amplitude. */
class DeviceProfileProvider(context: Context) {
    val profile: DeviceProfile = HapticEngine.detectProfile(context)
    val tuning: DeviceTuning = profile.tuning()
    val linearSupported: Boolean = runCatching {
        val vibrator: Vibrator? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        } else {
            context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        }
        vibrator?.hasAmplitudeControl() == true
    }.getOrDefault(false)
}
