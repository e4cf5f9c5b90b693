/*
 * Draws the console page from the log observer's lines, with a collapsible header whose chevron
 * turns and a live dot that pulses.
 */
package app.haptic

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import app.telemetry.LogLifecycleObserver
import app.telemetry.LogPanelContent

/**
 * The console page: the in-memory log of LogLifecycleObserver.instance in the console panel, with
 * export (to the Download folder) and clear; nothing until the activity has set the observer.
 */
@Composable
fun ConsoleScreen() {
    // Returns with nothing drawn while no observer has been set.
    val observer = LogLifecycleObserver.instance ?: return
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(true) }
    // Eases between 0 and 1 as the panel opens or closes, driving the chevron's turn.
    val turn = animateFloatAsState(if (expanded) 1f else 0f, label = "ConsoleChevron")
    // Swings between 1 and 0.35 every 900 ms and back, without end, while the page is shown.
    val pulse = rememberInfiniteTransition(label = "ConsoleLive")
        .animateFloat(1f, 0.35f, infiniteRepeatable(tween(900), RepeatMode.Reverse), label = "ConsoleDot")
    // Positional arguments: they must follow LogPanelContent's parameter order, toggle first and
    // the log lines last.
    LogPanelContent(
        { expanded = !expanded }, expanded, pulse, turn,
        ExportActions(observer, 1, context), h1.ActionRunner(11, observer), observer.logLines,
    ).invoke(currentComposer, 0)
}
