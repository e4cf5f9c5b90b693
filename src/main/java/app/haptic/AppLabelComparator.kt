/*
 * Orders apps by label without regard to case, lowercasing both labels with the default locale
 * before comparing them.
 */
package app.haptic

import java.util.Locale

class AppLabelComparator : Comparator<LaunchableApp> {
    override fun compare(a: LaunchableApp, b: LaunchableApp): Int =
        a.label.lowercase(Locale.getDefault()).compareTo(b.label.lowercase(Locale.getDefault()))
}
