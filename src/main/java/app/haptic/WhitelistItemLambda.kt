/*
 * Supplies two composable content lambdas for a whitelist screen: a list header showing the
 * current text and selected count, and an animated overlay for the selected package. Both read
 * shared MutableState, so they recompose as it changes, and they remember their callbacks keyed on
 * the objects those callbacks capture.
 */
package app.haptic

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import app.common.StoreUpdateCallback
import kotlinx.coroutines.CoroutineScope

/** Header item of the list: the text state, the selection count and their callbacks. */
fun whitelistHeaderItem(
    textState: MutableState<String>,
    selectedState: MutableState<Set<String>>,
    scope: CoroutineScope,
    store: WhitelistRepository
): @Composable LazyItemScope.() -> Unit = {
    val text = textState.value
    val selectedCount = selectedState.value.size
    val onValueChange = remember(scope, store) { StoreUpdateCallback(scope, textState, store, 1) }
    val onAction = remember(scope, store) { SelectionCallback(textState, selectedState, scope, store) }
    ListHeader(text, selectedCount, onValueChange, onAction)
}

/** Overlay shown for the selected package, sliding with [progress]. */
fun appOverlayContent(
    selectedPackage: MutableState<String?>,
    startSide: MutableState<Boolean>,
    progress: FloatState,
    apps: MutableState<List<LaunchableApp>>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val packageName = selectedPackage.value
    if (packageName != null) {
        val density = LocalDensity.current
        // With startSide true the layer pivots on its left edge and slides right; otherwise it
        // pivots on its right edge and slides left.
        val direction = if (startSide.value) 1.0f else -1.0f
        val background = Modifier.fillMaxSize().background(overlayScrimColor(), RectangleShape)
        // Keyed on density and direction only: progress and startSide are read inside the block,
        // so it needn't be rebuilt as they change.
        val layerBlock = remember(density, direction) {
            overlayLayerBlock(density, direction, progress, startSide)
        }
        Box(modifier = background.graphicsLayer(layerBlock)) {
            // If no loaded app has this package name, the label falls back to the package name
            // itself.
            val app = apps.value.firstOrNull { it.packageName == packageName }
            val label = app?.label ?: packageName
            val onDismiss = remember(selectedPackage) { StateCallback(selectedPackage, 9) }
            AppOverlay(packageName, label, onDismiss)
        }
    }
}
