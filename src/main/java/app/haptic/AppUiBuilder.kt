/*
 * Builds the settings app's Compose tree for callers that hold a raw Composer. build runs the
 * root, which creates one HapticController, registers the log observer with the lifecycle, loads
 * installed package names off the main thread, provides the controller and a drag state, and
 * starts the settings saver before emitting the main lambda. Content reads the controller from
 * LocalHapticController, so it expects to run below the root's provider. It remembers the
 * backdrop, the page state and the device profile, then hands them with the controller's states to
 * DashboardTabContent. ModeSwitcher draws the tab dock and turns a picked tab into a new
 * AppUiState.
 */
package app.haptic

import android.content.Context
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.control.HapticController
import app.control.LocalHapticController
import app.device.DeviceProfileProvider
import app.hook.ActionLambda
import app.telemetry.LogLifecycleObserver
import com.kyant.backdrop.backdrops.drawBackdrop
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.withContext

/** The app's root and its main content, for callers that hold a composer. */
object AppUiBuilder {
    /** The main content: the pages and the tab dock. */
    @JvmStatic
    fun Content(changed: Int, composer: Composer) = (content as (Composer, Int) -> Unit)(composer, changed)

    /**
     * The root the activity shows: the app's state, the log observer's registration, the installed
     * apps' names, the content.
     */
    @JvmStatic
    fun build(changed: Int, composer: Composer) = (root as (Composer, Int) -> Unit)(composer, changed)

    /**
     * Runs on every recomposition of the root. remember keeps one HapticController across passes,
     * and its feedback is copied into HapticEffect.feedback so code using HapticEffect plays
     * through the same instance. The observer is read on each pass, so the lifecycle registration
     * exists only while it is non-null.
     */
    private val root: @Composable () -> Unit = {
        val context = LocalContext.current
        val controller = remember { HapticController(context).also { HapticEffect.feedback = it.feedback } }
        val owner = LocalLifecycleOwner.current
        val observer = LogLifecycleObserver.instance
        if (observer != null) {
            // Keyed on owner and observer, so the registration is disposed and redone when either
            // changes; the value ActionLambda returns is cast to the effect's disposal result.
            DisposableEffect(owner, observer) { ActionLambda(owner, 11, observer).invoke(this) as DisposableEffectResult }
        }
        // The installed apps are loaded at the start, so that "all" mode refreshes every one of them.
        LaunchedEffect(Unit) { withContext(Dispatchers.IO) { loadInstalledPackageNames(context) } }
        CompositionLocalProvider(LocalHapticController provides controller, LocalDragState provides DragState(controller.feedback)) {
            // Its LaunchedEffect is keyed on the controller, so the saving loop survives
            // recompositions of the root and is not restarted by them.
            SavesSettings(controller, context)
            // Anything that reads LocalHapticController or LocalDragState must be inside this
            // provider block.
            Emit(ComposableLambdas.MAIN_LAMBDA)
        }
    }

    /**
     * Every remember here lives as long as this content stays composed, so the page state and the
     * device probe are not redone on recomposition.
     */
    private val content: @Composable () -> Unit = {
        val context = LocalContext.current
        val c = LocalHapticController.current
        val backdrop = rememberLayerBackdrop(backgroundColor())
        val uiState = remember { mutableStateOf(AppUiState()) }
        val deviceInfo = remember { DeviceProfileProvider(context) }
        val tuningState = remember {
            // Seeded from the profile provider's first reading, with the tuning's reason text as
            // the note.
            mutableStateOf(HapticTuningState(deviceInfo.profile, deviceInfo.tuning, deviceInfo.linearSupported, deviceInfo.tuning.reason))
        }
        CompositionLocalProvider(LocalBackdrop provides backdrop) {
            // Positional arguments: they must stay in DashboardTabContent's parameter order,
            // because swapping two Float states still compiles but wires a slider to the wrong
            // setting.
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
    // One collector per controller, cancelled when SavesSettings leaves the composition.
    LaunchedEffect(c) {
        // snapshotFlow re-reads every listed state and emits only when the list differs from the
        // last one. drop(1) skips the value read at start, so opening the app does not save;
        // debounce(300) waits for 300 ms of quiet, so dragging a slider through many steps gives
        // one save after the drag settles.
        snapshotFlow {
            listOf(
                c.masterSwitch.value, c.forceDefaultAmplitude.value, c.preset.value, c.amplitude.value, c.bassBoost.value,
                c.syncOffsetMs.value, c.style.value, c.lraF0.value, c.lraQ.value, c.rateHz.value, c.attackImpact.value,
                c.decayImpact.value, c.attackContinuous.value, c.decayContinuous.value, c.release.value, c.sustain.value,
                c.thermalWarn.value, c.thermalCrit.value, c.thermalRth.value, c.thermalCth.value, c.impactGain.value,
                c.continuousGain.value, c.textureGain.value, c.masterGain.value,
            )
        }.drop(1).debounce(300).collect {
            // The collected list is ignored: SettingsSaver reads each state's current value, so
            // the newest values are saved even if a change arrived during the debounce. It is
            // given the application context rather than the activity's.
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
    // The icon dock (DockLayoutContent, variant 1) on a glass bar; a gesture restarts whenever its
    // handler is rebuilt, so the tabs, the callback and the drag states stay the same from one pass to the next.
    val items = remember { ItemSlot.entries.map { it.tab to (it.label to it.icon) } }
    // Lets the remembered onTap below call the latest onChange without being rebuilt, so the
    // dock's gesture handler keeps running when the caller passes a new lambda.
    val report by rememberUpdatedState(onChange)
    // The dock reports the tapped key as Any?; the cast requires every item key to be a TabKind.
    val onTap = remember { { tab: Any? -> report(AppUiState(tab as TabKind)) } }
    // Remembered with the drag offset below so press and drag state survive recompositions of the
    // dock.
    val pressed = remember { mutableStateOf<Any?>(null) }
    val dragOffset = remember { mutableFloatStateOf(0f) }
    // current.tab marks the selected item; the dock is a composable lambda over
    // BoxWithConstraintsScope, cast below so it can be the box's content.
    val dock = DockLayoutContent(items, RoundedCornerShape(22.dp), current.tab, dragOffset, LocalDragState.current, onTap, pressed)
    // A 64 dp bar, padded 16 dp at the sides and 12 dp top and bottom, drawn over the backdrop
    // with a 26 dp shape and inset 4 dp, so the dock's 22 dp shape sits 4 dp inside the glass.
    BoxWithConstraints(
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp).height(64.dp)
            .drawBackdrop(backdrop, RoundedCornerShape(26.dp)).padding(4.dp),
        content = dock as @Composable BoxWithConstraintsScope.() -> Unit,
    )
}
