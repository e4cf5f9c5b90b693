/*
 * Builds the callback for one app's whitelist switch. It updates the selected set at once, forces
 * the mode to whitelist, then persists the change in a coroutine.
 */
package app.haptic

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun whitelistToggleHandler(
    app: LaunchableApp,
    scope: CoroutineScope,
    selectedState: MutableState<Set<String>>,
    modeState: MutableState<String>,
    store: WhitelistRepository
): (Boolean) -> Unit = { whitelisted ->
    selectedState.value = if (whitelisted) {
        // Set plus and minus make a repeated toggle change nothing.
        selectedState.value + app.packageName
    } else {
        selectedState.value - app.packageName
    }
    if (modeState.value != "whitelist") {
        modeState.value = "whitelist"
    }
    scope.launch { persistWhitelistChange(store, app, whitelisted) }
}
