package app.lazylist

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.unit.IntSize

/** Scroll state of a lazy list: the first visible item and its offset, the last layout and the pinned items. */
class LazyListState(firstVisibleItemIndex: Int, firstVisibleItemScrollOffset: Int) {
    @JvmField
    val scrollPosition = ScrollPosition(firstVisibleItemIndex, firstVisibleItemScrollOffset)

    /** Items kept composed while something pins them. */
    @JvmField
    val prefetchResults = LazyLayoutPinnedItemList()

    /** The panel's offset, which settles back to 0. */
    @JvmField
    val animationState = Animatable(0f)

    /** Set by each measure pass. */
    @JvmField
    var layoutInfo = LayoutInfo(Orientation.Vertical, IntSize.Zero, 0, 0)

    // Scroll blocks move the list through scrollPosition, so deltas are only reported back.
    private val scrollableState = ScrollableState { it }

    fun canScrollBackward(): Boolean =
        scrollPosition.indexState.intValue > 0 || scrollPosition.offsetState.intValue > 0

    fun canScrollForward(): Boolean = layoutInfo.canScrollForward

    suspend fun scroll(priority: MutatePriority, block: suspend ScrollScope.() -> Unit) =
        scrollableState.scroll(priority, block)

    class ScrollPosition(index: Int, offset: Int) {
        @JvmField
        val indexState = mutableIntStateOf(index)

        @JvmField
        val offsetState = mutableIntStateOf(offset)
    }

    /**
     * Orientation, viewport size, the content offsets at its start and end, and whether content
     * lies past the viewport's end.
     */
    class LayoutInfo(
        @JvmField val orientation: Orientation,
        val bounds: IntSize,
        @JvmField val startOffset: Int,
        @JvmField val endOffset: Int,
        @JvmField val canScrollForward: Boolean = false,
    )
}
