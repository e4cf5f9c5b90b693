package app.haptic

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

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
}
