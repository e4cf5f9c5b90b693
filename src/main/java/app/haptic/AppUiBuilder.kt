package app.haptic

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.control.HapticController
import app.control.LocalHapticController
import app.device.DeviceProfileProvider
import app.hook.ActionLambda
import app.telemetry.LogLifecycleObserver
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop

/** The app's root and its main content, for callers that hold a composer. */
object AppUiBuilder {
    /** The main content: the pages and the tab dock. */
    @JvmStatic
    fun Content(changed: Int, composer: Composer) = (content as (Composer, Int) -> Unit)(composer, changed)

    /** The root the activity shows: the app's state, the log observer's registration, the content. */
    @JvmStatic
    fun build(changed: Int, composer: Composer) = (root as (Composer, Int) -> Unit)(composer, changed)

    private val root: @Composable () -> Unit = {
        val context = LocalContext.current
        val controller = remember { HapticController(context) }
        val owner = LocalLifecycleOwner.current
        val observer = LogLifecycleObserver.instance
        if (observer != null) {
            DisposableEffect(owner, observer) { ActionLambda(owner, 11, observer).invoke(this) as DisposableEffectResult }
        }
        CompositionLocalProvider(LocalHapticController provides controller, LocalDragState provides DragState(controller.feedback)) {
            SavesSettings(controller, context)
            Content(0, androidx.compose.runtime.currentComposer)
        }
    }

    private val content: @Composable () -> Unit = {
        val context = LocalContext.current
        val c = LocalHapticController.current
        val backdrop = rememberLayerBackdrop(backgroundColor())
        val uiState = remember { mutableStateOf(AppUiState()) }
        val deviceInfo = remember { DeviceProfileProvider(context) }
        val tuningState = remember {
            mutableStateOf(HapticTuningState(deviceInfo.profile, deviceInfo.tuning, deviceInfo.linearSupported, deviceInfo.tuning.reason))
        }
        CompositionLocalProvider(LocalBackdrop provides backdrop) {
            DashboardTabContent(
                backdrop, uiState, context, c, tuningState, c.prefs, deviceInfo,
                c.lraF0, c.attackImpact, c.decayImpact, c.decayContinuous, c.sustain, c.release, c.impactGain,
                c.textureGain, c.masterGain, c.thermalWarn, c.thermalCrit, c.thermalRth, c.thermalCth,
                c.impactGain, c.continuousGain, c.textureGain, c.masterGain, c.thermalWarn, c.thermalCrit,
                c.thermalRth, c.thermalCth, c.impactGain, c.continuousGain, c.textureGain, c.masterGain,
                c.lraQ, c.attackContinuous, c.amplitude, c.bassBoost, c.syncOffsetMs,
            ).invoke()
        }
    }
}

/**
 * Every change of a dashboard or synth setting is saved with SettingsSaver, which then sends the
 * refresh broadcast to the scoped apps (a burst of slider steps is saved once it settles).
 */
@OptIn(FlowPreview::class)
@Composable
private fun SavesSettings(c: HapticController, context: Context) {
    LaunchedEffect(c) {
        snapshotFlow {
            listOf(
                c.masterSwitch.value, c.forceDefaultAmplitude.value, c.preset.value, c.amplitude.value, c.bassBoost.value,
                c.syncOffsetMs.value, c.style.value, c.lraF0.value, c.lraQ.value, c.rateHz.value, c.attackImpact.value,
                c.decayImpact.value, c.attackContinuous.value, c.decayContinuous.value, c.release.value, c.sustain.value,
                c.thermalWarn.value, c.thermalCrit.value, c.thermalRth.value, c.thermalCth.value, c.impactGain.value,
                c.continuousGain.value, c.textureGain.value, c.masterGain.value,
            )
        }.drop(1).debounce(300).collect {
            SettingsSaver(
                c.prefs, c.masterSwitch, c.forceDefaultAmplitude, c.preset, c.amplitude, c.bassBoost, c.syncOffsetMs, c.style,
                c.lraF0, c.lraQ, c.rateHz, c.attackImpact, c.decayImpact, c.attackContinuous, c.decayContinuous,
                c.release, c.sustain, c.thermalWarn, c.thermalCrit, c.thermalRth, c.thermalCth,
                c.impactGain, c.continuousGain, c.textureGain, c.masterGain, context.applicationContext,
            ).save()
        }
    }
}

/** The tab dock over the pages: it shows [current] and reports a tab picked in it. */
@Composable
fun ModeSwitcher(current: AppUiState, onChange: (AppUiState) -> Unit, backdrop: com.kyant.backdrop.backdrops.LayerBackdrop, modifier: androidx.compose.ui.Modifier) {
}
