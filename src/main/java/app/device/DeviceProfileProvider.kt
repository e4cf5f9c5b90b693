package app.device

import android.content.Context
import app.haptic.HapticEngine
import app.haptic.device.DeviceProfile
import app.haptic.model.DeviceTuning

/** This device's actuator profile and tuning, and whether its vibrator controls amplitude. */
class DeviceProfileProvider(context: Context) {
    val profile: DeviceProfile = HapticEngine.detectProfile(context)
    val tuning: DeviceTuning = profile.tuning()
    val linearSupported: Boolean = HapticEngine.vibratorOf(context)?.hasAmplitudeControl() == true
}
