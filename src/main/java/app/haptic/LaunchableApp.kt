/*
 * Carries one app's package name, display label and optional icon.
 */
package app.haptic

import android.graphics.drawable.Drawable

data class LaunchableApp(
    val packageName: String,
    val label: String,
    val icon: Drawable?,
)
