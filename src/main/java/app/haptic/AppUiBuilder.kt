package app.haptic

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.unit.dp
import com.kyant.backdrop.backdrops.drawBackdrop

/** The app's root and its main content, for callers that hold a composer. */
object AppUiBuilder {
    /** The main content: the pages and the tab dock. */
    @JvmStatic
    fun Content(changed: Int, composer: Composer) = (content as (Composer, Int) -> Unit)(composer, changed)

    /** The root the activity shows. */
    @JvmStatic
    fun build(changed: Int, composer: Composer) = (root as (Composer, Int) -> Unit)(composer, changed)

    private val content: @Composable () -> Unit = { }

    private val root: @Composable () -> Unit = { }
}

/** The tab dock over the pages: it shows [current] and reports a tab picked in it. */
@Composable
fun ModeSwitcher(current: AppUiState, onChange: (AppUiState) -> Unit, backdrop: com.kyant.backdrop.backdrops.LayerBackdrop, modifier: androidx.compose.ui.Modifier) {
    // The icon dock (DockLayoutContent, variant 1) on a glass bar; its gestures keep what they
    // capture, so the tabs, the callback and the drag states stay the same from one pass to the next.
    val items = remember { ItemSlot.entries.map { it.tab to (it.label to it.icon) } }
    val report by rememberUpdatedState(onChange)
    val onTap = remember { { tab: Any? -> report(AppUiState(tab as TabKind)) } }
    val pressed = remember { mutableStateOf<Any?>(null) }
    val dragOffset = remember { mutableFloatStateOf(0f) }
    val dock = DockLayoutContent(items, RoundedCornerShape(22.dp), current.tab, dragOffset, LocalDragState.current, onTap, pressed)
    BoxWithConstraints(
        modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp).height(64.dp)
            .drawBackdrop(backdrop, RoundedCornerShape(26.dp)).padding(4.dp),
        content = dock as @Composable BoxWithConstraintsScope.() -> Unit,
    )
}
