package app.haptic

import androidx.compose.runtime.Composable

/** The console page: the in-memory log in the console panel, with export and clear. */
@Composable
fun ConsoleScreen() {
}
