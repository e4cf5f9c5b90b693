/*
 * Renders the advanced tuning panel as a stateless list of sliders plus one mode choice. Every
 * tunable value arrives as a constructor parameter paired with a callback, and the panel only
 * reads the value and reports edits through that callback. The owner must store the new value and
 * rebuild the object before a slider shows the change, because nothing here remembers an edit. The
 * class implements a composable function type that takes AnimatedVisibilityScope, so an instance
 * can be passed straight to an animated-visibility container as its content.
 */
package app.haptic

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.talleria.musichaptics.R

/**
 * Parameters come in value and callback pairs, and each callback receives the value in the stored
 * unit rather than the displayed one.
 */
class AnimatedPanelContent(
    val useImpactMode: Boolean,
    val onModeChanged: () -> Unit,
    val lraResonanceHz: Float,
    val lraResonanceHzChanged: (Float) -> Unit,
    val lraQualityQ: Float,
    val lraQualityQChanged: (Float) -> Unit,
    val synthFrequencyHz: Int,
    val synthFrequencyHzChanged: (Int) -> Unit,
    val clickAttackSec: Float,
    val clickAttackSecChanged: (Float) -> Unit,
    val clickDecaySec: Float,
    val clickDecaySecChanged: (Float) -> Unit,
    val sustainAttackSec: Float,
    val sustainAttackSecChanged: (Float) -> Unit,
    val sustainDecaySec: Float,
    val sustainDecaySecChanged: (Float) -> Unit,
    val releaseSec: Float,
    val releaseSecChanged: (Float) -> Unit,
    val holdVoltage: Float,
    val holdVoltageChanged: (Float) -> Unit,
    val heatWarnTemp: Float,
    val heatWarnTempChanged: (Float) -> Unit,

    val heatLimitTemp: Float,
    val heatLimitTempChanged: (Float) -> Unit,

    val thermalRth: Float,
    val thermalRthChanged: (Float) -> Unit,

    val thermalCth: Float,
    val thermalCthChanged: (Float) -> Unit,

    val clickGain: Float,
    val clickGainChanged: (Float) -> Unit,

    val sustainGain: Float,
    val sustainGainChanged: (Float) -> Unit,

    val textureGain: Float,
    val textureGainChanged: (Float) -> Unit,

    val mainGain: Float,
    val mainGainChanged: (Float) -> Unit
) : @Composable (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // Sections appear in a fixed order: header, synthesis mode, actuator timing, thermal
        // model, then gains. A thin divider separates them, and children are spaced 16 dp apart.
        Column(
            modifier = Modifier.fillMaxWidth().panelBackground().padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(text = stringResource(R.string.advanced_title), color = textColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Text(text = "高级调校仅建议在了解当前执行器特性的情况下修改。", color = subtitleColor(), fontSize = 11.sp)
            HorizontalDivider(thickness = 0.5.dp, color = outlineColor())

            Text(text = stringResource(R.string.synth_mode_title), color = textColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            // The row's callback ignores its argument and calls onModeChanged, so the switch only
            // takes effect once the owner flips useImpactMode. The effect argument follows the
            // same flag, giving IMPACT when it is on and KICK when it is off.
            ChoiceList(
                stringResource(R.string.synth_mode_impact),
                useImpactMode,
                Modifier.fillMaxWidth(),
                if (useImpactMode) HapticEffect.IMPACT else HapticEffect.KICK
            ) { onModeChanged() }
            Text(text = stringResource(R.string.synth_mode_note), color = subtitleColor(), fontSize = 10.sp)
            HorizontalDivider(thickness = 0.5.dp, color = outlineColor())

            Text(text = stringResource(R.string.lra_title), color = textColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            ValueSlider("LRA 谐振频率", lraResonanceHz, 150f..250f, "Hz", lraResonanceHzChanged)
            ValueSlider("LRA 品质因子 Q", lraQualityQ, 5f..30f, "", lraQualityQChanged)
            // The frame rate is stored as an Int but the slider works in Float, so a reported 59.7
            // becomes 59 because toInt truncates toward zero.
            ValueSlider("合成帧率", synthFrequencyHz.toFloat(), 30f..120f, "Hz") { synthFrequencyHzChanged(it.toInt()) }
            // Times are stored in seconds and shown in milliseconds.
            ValueSlider("冲击攻击时间", clickAttackSec * 1000.0f, 0.1f..10f, "ms") { clickAttackSecChanged(it / 1000.0f) }
            // Each timing slider multiplies by 1000 for display and divides by 1000 on change. A
            // stored decay of 0.02 s shows as 20 ms, and a slider report of 35 is stored as 0.035
            // s.
            ValueSlider("冲击衰减时间", clickDecaySec * 1000.0f, 1f..100f, "ms") { clickDecaySecChanged(it / 1000.0f) }
            ValueSlider("持续音攻击时间", sustainAttackSec * 1000.0f, 1f..50f, "ms") { sustainAttackSecChanged(it / 1000.0f) }
            ValueSlider("持续音衰减时间", sustainDecaySec * 1000.0f, 10f..200f, "ms") { sustainDecaySecChanged(it / 1000.0f) }
            ValueSlider("释放时间", releaseSec * 1000.0f, 10f..200f, "ms") { releaseSecChanged(it / 1000.0f) }
            // The hold level and the Q factor pass an empty unit string, so both show as bare
            // numbers.
            ValueSlider("维持电平", holdVoltage, 0.1f..0.8f, "", holdVoltageChanged)
            HorizontalDivider(thickness = 0.5.dp, color = outlineColor())

            Text(text = stringResource(R.string.thermal_title), color = textColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Text(text = "软件热负载模型参数，不是手机提供的真实马达温度传感器读数。", color = subtitleColor(), fontSize = 11.sp)
            // The warning range of 50 to 85 overlaps the limit range of 80 to 110 between 80 and
            // 85, and the panel does not relate the two values to each other.
            ValueSlider("热警告温度", heatWarnTemp, 50f..85f, "°C", heatWarnTempChanged)
            ValueSlider("热临界温度", heatLimitTemp, 80f..110f, "°C", heatLimitTempChanged)
            ValueSlider("热阻 Rth", thermalRth, 10f..50f, "°C/W", thermalRthChanged)
            ValueSlider("热容 Cth", thermalCth, 0.5f..5f, "J/°C", thermalCthChanged)
            HorizontalDivider(thickness = 0.5.dp, color = outlineColor())

            Text(text = stringResource(R.string.gain_title), color = textColor(), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            // All four gains share the 0.1 to 3 range labelled "x", and the range handed to the
            // slider starts at 0.1 rather than zero.
            ValueSlider("冲击增益", clickGain, 0.1f..3f, "x", clickGainChanged)
            ValueSlider("持续音增益", sustainGain, 0.1f..3f, "x", sustainGainChanged)
            ValueSlider("纹理增益", textureGain, 0.1f..3f, "x", textureGainChanged)
            ValueSlider("主增益", mainGain, 0.1f..3f, "x", mainGainChanged)
        }
    }
}
