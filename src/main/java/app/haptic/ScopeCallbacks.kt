/*
 * Wraps actions of the scope page as plain function values. Each one binds the page's states,
 * coroutine scope and repository, so a composable can pass it on as a click or toggle callback.
 */
package app.haptic

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Resets the scope to an empty whitelist (the header's reset). */
class SelectionCallback(
    private val modeState: MutableState<String>,
    private val selectedState: MutableState<Set<String>>,
    private val scope: CoroutineScope,
    private val store: WhitelistRepository,
) : () -> Unit {
    override fun invoke() {
        // Builds a new reset action on every call and runs it at once, so it always works on the
        // states given here.
        WhitelistResetAction(modeState, selectedState, scope, store).invoke()
    }
}

/** Sets [state] as SettingToggleAction's [kind] does (kind 9 clears it). */
@Suppress("UNCHECKED_CAST")
fun StateCallback(state: MutableState<*>, kind: Int): () -> Unit = SettingToggleAction(state, kind) as () -> Unit

/** Toggling an app in or out of the scope. */
class PresetToggle(
    private val app: LaunchableApp,
    private val scope: CoroutineScope,
    private val enabledPackages: MutableState<Set<String>>,
    private val filterMode: MutableState<String>,
    private val repository: WhitelistRepository,
) : (Boolean) -> Unit {
    /**
     * Each toggle builds a new handler from the bound arguments and calls it with the new switch
     * value.
     */
    override fun invoke(whitelisted: Boolean) = whitelistToggleHandler(app, scope, enabledPackages, filterMode, repository)(whitelisted)
}

/** Opening an app's detail overlay: its package becomes the selected one. */
@Suppress("UNCHECKED_CAST")
fun PresetAction(app: LaunchableApp, selectedPackage: MutableState<String?>): () -> Unit = NameStateCopier(app, selectedPackage) as () -> Unit
