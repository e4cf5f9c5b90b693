package app.haptic

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

// Per-item body of the app list: the row's toggle callback and action callback
// are remembered per entry; an entry shows as enabled when the filter mode is
// "all" or its package is in the enabled set.
internal class PresetListContent(
    private val presets: List<LaunchableApp>,
    private val scope: CoroutineScope,
    private val repository: WhitelistRepository,
    private val toggleState: MutableState<String?>,
    private val filterMode: MutableState<String>,
    private val enabledPackages: MutableState<Set<String>>,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * index must be a valid position in presets, or the lookup throws IndexOutOfBoundsException.
     */
    @Composable
    override fun invoke(
        item: LazyItemScope,
        index: Int,
    ) { val preset = presets[index]; val enabled = filterMode.value ==
            "all" || preset.packageName in enabledPackages.value;
            // The toggle gets the filterMode and enabledPackages states themselves, so it sees
            // later changes without being rebuilt. It is only recreated when preset, scope or
            // repository change.
            ToggleItem(preset,enabled, remember(preset, scope, repository) { PresetToggle(preset, scope, enabledPackages, filterMode, repository) },
        remember(toggleState, preset) { PresetAction(preset, toggleState) }) }
}
