package app.haptic

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.haptic.device.DeviceProfile
import app.hook.RunnableTask

/**
 * The about page: the hardware card (profile probe on start and on recheck, with the
 * direct-drive node probe), the calibration panel, the about card and the app's version.
 */
@Composable
fun AboutPage(pages: DashboardTabPages) {
    val context = pages.context
    val scope = rememberCoroutineScope()
    val busy = remember { mutableStateOf(false) }
    val rootGranted = remember { mutableStateOf(false) }
    val profileId = remember { mutableStateOf("") }
    val fingerprint = remember { mutableStateOf("") }
    val revealed = remember { mutableStateOf(false) }
    val nodes = remember { mutableStateOf(pages.preferences.getString("direct_drive_nodes", null).orEmpty()) }
    val recheck = remember {
        val probe = HardwareRecheckAction(scope, busy, context, rootGranted, profileId, fingerprint) as () -> Unit
        val showNodes: (String?) -> Any? = { found -> nodes.value = found.orEmpty() }
        val probeNodes = RunnableTask(pages.preferences, 6, showNodes)
        val run: () -> Unit = {
            probe()
            Thread(probeNodes, "direct-drive-probe").start()
        }
        run
    }
    LaunchedEffect(Unit) { recheck() }
    LaunchedEffect(profileId.value) {
        if (profileId.value.isNotEmpty()) {
            val profile = DeviceProfile.forId(profileId.value)
            pages.tuningState.value = pages.tuningState.value.copy(profile = profile, tuning = profile.tuning())
        }
    }
    val tuning = pages.tuningState.value
    val version = remember { context.packageManager.getPackageInfo(context.packageName, 0).versionName }
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp).padding(bottom = 110.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Emit(ToggleLambda(busy.value, profileId.value, fingerprint.value, rootGranted.value, revealed.value,
            SettingToggleAction(revealed, 8), true, recheck, 0))
        Text(
            if (nodes.value.isEmpty()) "直驱节点：未发现" else "直驱节点：${nodes.value}",
            color = subtitleColor(), fontSize = 12.sp, modifier = Modifier.padding(horizontal = 4.dp),
        )
        Column(Modifier.fillMaxWidth().panelBackground().padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            Text("校准", color = textColor(), fontSize = 17.sp)
            AnimatedVisibility(true) {
                CalibrationPanel(
                    outlineColor(), tuning.profile, tuning.tuning,
                    pages.hapticController.forceDefaultAmplitude.value, tuning.linearSupported, tuning.note,
                )
            }
        }
        Emit(TextOrActionLambda(0, 0, ExportActions(HapticEffect.SELECTION, 0, context)))
        Emit(TextOrActionLambda(0, 1, version))
    }
}
