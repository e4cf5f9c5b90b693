package app.lazylist

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Remeasurement

/** What a lazy list's drag callback reads and drives. */
interface DragHandler {
    /** Scroll not yet applied; at most half a pixel between calls. */
    var pendingScroll: Float
    val layoutState: MutableState<Layout>
    val approachLayout: Layout?
    val lookahead: Boolean
    val layoutInvalidation: MutableState<Unit>
    val remeasurement: Remeasurement?

    fun canScrollForward(): Boolean

    fun canScrollBackward(): Boolean

    fun applyLayout(layout: Layout, isLookingAhead: Boolean, visibleItemsStayedTheSame: Boolean)

    fun notifyScroll(consumed: Float, layout: Layout)

    fun currentLayout(): Layout

    /** A measured layout that may take a scroll of whole pixels without a new measure. */
    fun interface Layout {
        fun tryApplyScroll(delta: Int, updateAnimations: Boolean): Boolean
    }
}
