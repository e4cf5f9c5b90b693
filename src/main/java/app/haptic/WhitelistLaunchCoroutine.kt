/*
 * Runs saveWhitelistChange on the IO dispatcher so that the store read and save happen off the
 * caller's dispatcher.
 */
package app.haptic

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun persistWhitelistChange(
    store: WhitelistRepository,
    app: LaunchableApp,
    whitelisted: Boolean
) {
    withContext(Dispatchers.IO) {
        saveWhitelistChange(app, whitelisted, store)
    }
}
