/*
 * Draws a calibration summary below a divider. It shows the profile name, a baseline line built
 * from the profile's calibration numbers, and an output line built from the tuning's minimum
 * interval and its amplitude ceiling for that profile. Under these come a drive-mode sentence
 * picked from the three flags, two fixed caveat lines, the caller's note and a string resource.
 * The composable keeps no state, so every recomposition re-reads the values it is given and
 * reformats them.
 */
package app.haptic

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.haptic.device.DeviceProfile
import app.haptic.model.DeviceTuning
import com.talleria.musichaptics.R
import java.util.Locale

/**
 * The function extends AnimatedVisibilityScope only to be callable inside an animated-visibility
 * block. Its body uses nothing from that scope.
 */
@Composable
internal fun AnimatedVisibilityScope.CalibrationPanel(
    dividerColor: Color,
    profile: DeviceProfile,
    deviceProfile: DeviceTuning,
    forceFullDrive: Boolean,
    linearSupported: Boolean,
    note: String,
) {
    Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
        HorizontalDivider(color = dividerColor)
        Text(
            profile.name,
            color = primaryTextColor(),
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        val calibration = profile.calibration
        // Locale.ROOT keeps a dot as the decimal separator in every system locale, and the value
        // is rounded to one place, so a Q of 1.26 shows as "1.3". The resonance value below is
        // truncated by toInt, so 172.9 Hz shows as 172.
        val q = String.format(Locale.ROOT, "%.1f", calibration.qFactor)
        val rise = String.format(Locale.ROOT, "%.1f", calibration.riseMs)
        Text(
            "调校基线  ·  f₀ ${calibration.resonanceHz.toInt()} Hz  ·  Q $q  ·  上升 $rise ms",
            color = secondaryTextColor(),
            fontSize = 12.sp,
        )
        // The ceiling comes from the tuning evaluated against this profile and is shown on a 0–255
        // scale.
        Text(
            "输出节奏  ·  最小间隔 ${deviceProfile.minIntervalMs} ms  ·  机型策略上限 ${deviceProfile.amplitudeFor(profile)}/255",
            color = secondaryTextColor(),
            fontSize = 12.sp,
        )
        // The branches are checked in order, so forced full drive wins even when the tuning
        // prefers default amplitude or linear control is available. The last text is shown only
        // when none of the three flags holds.
        Text(
            if (forceFullDrive) {
                "力度模式：已启用强制满驱动；幅度差异主要通过时长与节奏塑造"
            } else if (deviceProfile.preferDefaultAmplitude) {
                "力度模式：该机型策略优先系统默认幅度；实际强度由 ROM / 振动 HAL 决定"
            } else if (linearSupported) {
                "力度模式：系统支持逐段幅度控制，可执行五段包络与设备限幅"
            } else {
                "力度模式：系统未提供线性幅控；保留静音间隔，并按能力回退到原语或默认幅度波形"
            },
            color = tertiaryTextColor(),
            fontSize = 11.sp,
        )
        Text(
            "机型上限仅在可控幅度或已建立的直驱通道中可强制执行；系统默认幅度路径无法由 Android API 保证逐段限幅。",
            color = tertiaryTextColor(),
            fontSize = 11.sp,
        )
        Text(
            "频响与热参数为机型调校初始估算，不代表实时测量；设备上限仍以系统实际能力为准。",
            color = tertiaryTextColor(),
            fontSize = 11.sp,
        )
        // Text from the caller is cut off after two lines.
        Text(note, color = tertiaryTextColor(), fontSize = 11.sp, maxLines = 2)
        Text(stringResource(R.string.calibration_note), color = tertiaryTextColor(), fontSize = 11.sp)
    }
}
