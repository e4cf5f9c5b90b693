/*
 * Adapts loadInstalledApps to a suspend function type over CoroutineScope. The scope argument is
 * ignored, and the package-name state is read when the loader runs.
 */
package app.haptic

import android.content.Context
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope

/** loadInstalledApps as the block SettingsLoader runs on the IO dispatcher. */
class InstalledAppsLoader(
    private val packageNames: State<List<String>?>,
    private val context: Context,
) : suspend (CoroutineScope) -> List<LaunchableApp> {
    override suspend fun invoke(scope: CoroutineScope): List<LaunchableApp> = loadInstalledApps(packageNames, context)
}
