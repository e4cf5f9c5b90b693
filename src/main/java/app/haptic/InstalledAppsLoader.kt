/*
 * Turns a state holding package names into launchable app entries with a label and icon from the
 * package manager, sorted by label.
 */
package app.haptic

import android.content.Context
import android.content.pm.PackageManager
import androidx.compose.runtime.State

fun loadInstalledApps(packageNames: State<List<String>?>, context: Context): List<LaunchableApp> {
    // A null list counts as empty, and this app's own package is dropped.
    val launchablePackages = (packageNames.value ?: emptyList()).filter { it != context.packageName }

    // Sorting runs after mapping, so the result follows label order, not the input order.
    return launchablePackages.mapNotNull { packageName ->
        try {
            val info = context.packageManager.getApplicationInfo(packageName, 0)
            LaunchableApp(
                packageName,
                context.packageManager.getApplicationLabel(info).toString(),
                context.packageManager.getApplicationIcon(info)
            )
        } catch (e: PackageManager.NameNotFoundException) {
            // packages that can no longer be resolved are left out
            null
        }
    }.sortedWith(AppLabelComparator())
}
