package app.haptic

/**
 * An application identified by its package name, with its display label.
 *
 * @property packageName The Android application package name.
 * @property label The display name of the application.
 */
data class ScopedApp(val packageName: String, val label: String)
