package app.lazylist

import androidx.compose.foundation.gestures.ScrollScope
import kotlin.coroutines.Continuation

/** Snaps [state] to item [index] at [scrollOffset]; [completion] is the caller's continuation. */
class ScrollToItemBlock(
    @JvmField val state: LazyListState,
    @JvmField val index: Int,
    @JvmField val scrollOffset: Int,
    @JvmField val completion: Continuation<Unit>?,
) : suspend (ScrollScope) -> Unit {
    override suspend fun invoke(scope: ScrollScope) {
        state.scrollPosition.indexState.intValue = index
        state.scrollPosition.offsetState.intValue = scrollOffset
    }
}
