/*
 * Fills a produceState scope with the result of InstalledAppsLoader, which runs on the IO
 * dispatcher with the settings state and app context.
 */
package app.haptic

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.runtime.State
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class SettingsLoader(
    private val settingsState: State<List<String>?>,
    private val appContext: Context,
) {
    suspend fun load(
        scope: ProduceStateScope<Any?>
    ) {
        // The scope's value changes only after the IO work finishes; if the coroutine is
        // cancelled, no value is assigned.
        scope.value = withContext(Dispatchers.IO, InstalledAppsLoader(settingsState, appContext))
    }
}
