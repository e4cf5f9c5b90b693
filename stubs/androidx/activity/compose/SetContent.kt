// Stand-in for androidx.activity.compose.setContent (Android-only, not served here): the content
// goes to a desktop ImageComposeScene the size of the activity's window, with the Android
// composition locals the app reads (LocalContext, LocalLifecycleOwner).
package androidx.activity.compose

import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Density
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * parent is ignored here, whereas androidx's setContent uses it as the new view's parent
 * composition.
 */
fun ComponentActivity.setContent(parent: CompositionContext? = null, content: @Composable () -> Unit) {
    val metrics = resources.displayMetrics
    composeScene?.close()
    composeScene = ImageComposeScene(
        width = metrics.widthPixels,
        height = metrics.heightPixels,
        density = Density(metrics.density),
    ) {
        CompositionLocalProvider(LocalContext provides this, LocalLifecycleOwner provides this) {
            content()
        }
    }
}
