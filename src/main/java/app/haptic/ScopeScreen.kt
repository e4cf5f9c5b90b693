/*
 * Builds the scope page. Mode and selection come from the whitelist, loaded once from
 * WhitelistRepository; the app list loads asynchronously whenever the installed package names
 * change. The header, the rows and the reset change those remembered states, and their callbacks
 * save them through the repository on the page's coroutine scope. Opening an app sets
 * selectedPackage, which drives an Animatable the overlay reads. A restart goes through a
 * confirmation, and the restarting flag disables the row while it is true.
 */
package app.haptic

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.asFloatState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.common.StoreUpdateCallback
import app.control.LocalHapticController
import app.hook.ActionLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app scope page: the installed apps (this app left out, sorted by label) with their switch,
 * the header with the count and the reset, the scope mode, restarting the scoped apps through
 * root, and an app's detail overlay.
 */
@Composable
fun ScopeScreen() {
    val context = LocalContext.current
    val repository = remember { WhitelistRepository() }
    val scope = rememberCoroutineScope()
    // load runs once per repository instance. Later saves change the states below, not this
    // snapshot.
    val saved = remember(repository) { repository.load() }
    val modeState = remember { mutableStateOf(saved.mode) }
    val selectedState = remember { mutableStateOf(saved.packages) }
    val selectedPackage = remember { mutableStateOf<String?>(null) }
    val startSide = remember { mutableStateOf(true) }
    val confirmRestart = remember { mutableStateOf(false) }
    // Typed Any? so it can be passed to ActionLambda. The row counts only the exact value true as
    // a restart in progress.
    val restarting = remember { mutableStateOf<Any?>(false) }
    // produceState restarts its loader whenever installedPackageNames.value changes. It starts
    // from an empty list, so the page draws before the apps arrive.
    val loaded = produceState<Any?>(emptyList<LaunchableApp>(), installedPackageNames.value) {
        SettingsLoader(installedPackageNames, context).load(this)
    }
    @Suppress("UNCHECKED_CAST")
    val apps = remember { mutableStateOf(emptyList<LaunchableApp>()) }.apply { value = loaded.value as List<LaunchableApp> }
    // Starts at 1, the closed value. Selecting an app animates it to 0, and clearing the selection
    // animates it back to 1.
    val progress = remember { Animatable(1f) }
    LaunchedEffect(selectedPackage.value) { progress.animateTo(if (selectedPackage.value == null) 1f else 0f) }
    // Reads the Animatable inside derivedStateOf, so the overlay gets a State to read and this
    // composable itself does not read the value while it animates.
    val progressState = remember { derivedStateOf { progress.value } }

    Box(Modifier.fillMaxSize()) {
        LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(top = 16.dp, bottom = 120.dp)) {
            item {
                // The restart row is disabled (no action) while a restart runs.
                val onRestart = if (restarting.value == true) null else ({ confirmRestart.value = true })
                // The mode switch is on when the mode is "all". Changes go through
                // StoreUpdateCallback kind 1, which receives the new mode as a String.
                Emit(SwitchLambda(modeState.value == "all", onRestart, { mode: Any? ->
                    StoreUpdateCallback(scope, modeState, repository, 1).invoke(mode as String)
                }, 0))
            }
            item(content = whitelistHeaderItem(modeState, selectedState, scope, repository))
            // Each row rebuilds PresetListContent from the current list and states, so a row
            // always reads the latest apps.value.
            items(apps.value.size) { index ->
                PresetListContent(apps.value, scope, repository, selectedPackage, modeState, selectedState).invoke(this, index)
            }
        }
        // The overlay shows only while an app is selected. The progress animation toward 0 or 1
        // runs at the same time as its enter and exit.
        AnimatedVisibility(selectedPackage.value != null) {
            appOverlayContent(selectedPackage, startSide, progressState.asFloatState(), apps).invoke(this)
        }
        if (confirmRestart.value) {
            // The targets are computed while the dialog shows. In all mode they are every listed
            // app; otherwise they are the saved selection, which may name packages missing from
            // the list.
            val targets = if (modeState.value == "all") apps.value.map { it.packageName } else selectedState.value.toList()
            // Confirm closes the dialog and sets restarting before launching, so the row is
            // disabled at once. Cancel only closes the dialog.
            Emit(ConfirmCancelLambda({
                confirmRestart.value = false
                restarting.value = true
                // The restart waits for su, so it runs off the main thread.
                scope.launch(Dispatchers.IO) { ActionLambda(context, 7, restarting).invoke(targets) }
            }, { confirmRestart.value = false }, 0))
        }
    }
}

/** The list's header: the mode, the count of apps in the scope and the reset to an empty scope. */
@Composable
fun ListHeader(mode: String, selectedCount: Int, onModeChange: (String) -> Unit, onReset: () -> Unit) {
    // ActionLambda kind 6 maps the mode to one of the two display labels given here.
    val modeName = ActionLambda("白名单", 6, "全部 App").invoke(mode) as String?
    Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text("作用域 App", color = textColor(), fontSize = 17.sp, fontWeight = FontWeight.Bold)
            Text("$modeName · 已选 $selectedCount 个", color = subtitleColor(), fontSize = 12.sp)
        }
        // The reset chip plays the REJECT effect when it runs onReset.
        ChipButton("清空", false, Modifier, HapticEffect.REJECT, onReset)
    }
}

/** An app's detail: the back icon to the app list, its label and package, sending the dashboard settings to it alone. */
@Composable
fun AppOverlay(packageName: String, label: String, onDismiss: () -> Unit) {
    val context = LocalContext.current
    val controller = LocalHapticController.current
    val scope = rememberCoroutineScope()
    // The whole backdrop is clickable, so a click anywhere that no child consumes, including on
    // the card, dismisses the overlay.
    Column(
        Modifier.fillMaxSize().clickable(onClick = onDismiss).padding(24.dp),
        verticalArrangement = Arrangement.Center,
    ) {
        // The card colour follows the theme and is painted behind the padded content.
        val card = BackdropBlurDraw2(if (isDarkTheme()) Color(0xFF1C1D22) else Color.White)
        Column(Modifier.fillMaxWidth().drawBehind(card).padding(20.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            // HapticClickAction wraps onDismiss with the feedback engine, so the back icon plays
            // feedback as well as dismissing.
            Box(Modifier.clickable(onClick = HapticClickAction(LocalDragState.current.feedback, onDismiss, 1) as () -> Unit)) {
                Emit(ComposableLambdas.BACK_APP_LIST_LAMBDA)
            }
            Text(label, color = textColor(), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(packageName, color = subtitleColor(), fontSize = 12.sp)
            Spacer(Modifier.size(4.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                ChipButton("同步设置", true, Modifier, HapticEffect.CONFIRM) {
                    // PreferenceSyncJob gets the controller's current settings states and this
                    // package name, so only this app receives them. The cast relies on the job
                    // implementing the CoroutineScope extension type that launch expects.
                    scope.launch(block = PreferenceSyncJob(
                        controller.prefs, controller.masterSwitch, controller.amplitude, controller.bassBoost,
                        controller.syncOffsetMs, context, packageName, null,
                    ) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
                }
            }
        }
    }
}
