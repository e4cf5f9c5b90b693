/*
 * Sets the mode state at once on the caller's thread, then saves the new mode with the store's
 * whitelist in a coroutine on the IO dispatcher, so the write does not block the caller.
 */
package app.common

import androidx.compose.runtime.MutableState
import app.haptic.WhitelistRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** Kind 1: a new scope mode ("all" or "whitelist") is shown and saved with the same packages. */
class StoreUpdateCallback(
    private val scope: CoroutineScope,
    private val modeState: MutableState<String>,
    private val store: WhitelistRepository,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(mode: String) {
        modeState.value = mode
        // The whitelist is read inside the coroutine at save time, not when the callback ran, so
        // it reflects any change made in between.
        scope.launch(Dispatchers.IO) { store.save(mode, store.state().whitelist) }
    }
}
