/*
 * Makes a fake app visible to package-manager queries for launcher activities on the Robolectric
 * phone.
 */
package support

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Installs an app labelled [label] with a launcher activity on the Robolectric phone. */
fun installApp(packageName: String, label: String) {
    val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
    pm.installPackage(PackageInfo().apply {
        this.packageName = packageName
        // Set as nonLocalizedLabel, so loading the label returns it without a resource lookup.
        applicationInfo = ApplicationInfo().apply { this.packageName = packageName; nonLocalizedLabel = label }
    })
    val main = ComponentName(packageName, "$packageName.Main")
    // The activity is named <package>.Main and is added only if the package manager does not
    // already have it.
    pm.addActivityIfNotPresent(main)
    // MAIN plus LAUNCHER is what marks the activity as a launcher entry.
    pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
}
