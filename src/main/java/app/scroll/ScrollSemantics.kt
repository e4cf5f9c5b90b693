/*
 * Exposes a lazy list's scroll state to accessibility as a Compose semantics node. initAxes runs
 * once at construction and captures reverseLayout and bidirectional into scrollAxisRange and
 * scrollToItem. Reassigning those vars later changes nothing until initAxes is called again.
 * applySemantics publishes the axis range, a key-to-index lookup, the optional scroll-to-index
 * action and a viewport-length action.
 */
package app.scroll

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import app.haptics.SemanticsModifier
import app.lambda.ViewportAction
import app.lazylist.LazyItemProvider
import app.lazylist.LazyListHolder
import app.lazylist.ScrollToItemBlock
import app.node.ScrollBase
import app.semantics.SemanticsActions
import app.semantics.SemanticsProperties
import app.util.AudioUtils
import kotlin.reflect.KProperty0
import kotlinx.coroutines.launch

class ScrollSemantics(
    var scrollState: KProperty0<LazyItemProvider>,
    var listState: LazyListHolder,
    var orientation: Orientation,
    var reverseLayout: Boolean,
    var bidirectional: Boolean
) : ScrollBase(),
    SemanticsModifier {

    /**
     * Returning false means the node is not invalidated automatically when updated; semantics
     * refresh only when invalidated explicitly.
     */
    override fun autoInvalidates(): Boolean = false

    lateinit var scrollAxisRange: ScrollAxisRange

    /**
     * Scans items in order, so the first matching key wins. It returns -1 when nothing matches or
     * the list is empty.
     */
    val indexOfAction: (Any?) -> Int = { key ->
        val state = scrollState()
        var result = -1
        val count = state.itemCount

        var i = 0
        while (i < count) {
            if (state.peekItem(i) == key) {
                result = i
                break
            }
            i++
        }

        result
    }

    /**
     * Stays null unless reverseLayout is true, and then no scroll-to-index action is published.
     */
    var scrollToItem: ((Any?) -> Boolean)? = null

    init {
        initAxes()
    }

    fun initAxes() {
        // Scroll position is reported as index * 500 + offset.
        scrollAxisRange = ScrollAxisRange(
            {
                // For example, index 3 with offset 120 reports 3 * 500 + 120 = 1620.
                val state = listState.state.scrollPosition
                (state.indexState.current() * 500 + state.offsetState.current()).toFloat()
            },
            {
                // Once the list cannot scroll forward, the maximum equals the current value.
                val state = listState.state
                val scrollPosition = state.scrollPosition
                val i = scrollPosition.indexState.current()
                val c = scrollPosition.offsetState.current()
                var screenSize: Int = i * 500 + c
                // Adds 100 to the max only while forward scrolling is possible, so 1620 becomes
                // 1720.
                if (state.canScrollForward()) {
                    (screenSize).toFloat() + 100
                } else {
                    (screenSize).toFloat()
                }
            },
            bidirectional
        )
        scrollToItem = if (reverseLayout) {
            { i ->
                val amount = (i as Number).toInt()

                val state = scrollState()

                // The argument must be a Number, or the cast throws ClassCastException. Indices
                // outside [0, itemCount) throw before any scroll starts.
                if (amount < 0 || amount >= state.itemCount) {
                    throw IllegalArgumentException(
                        "Can't scroll to index $amount, it is out of " +
                            "bounds [0, ${state.itemCount})"
                    )
                }

                // Returns true right away; the scroll finishes later in the node's coroutine
                // scope.
                nodeScope().launch {
                    val target = listState.state
                    target.scroll(
                        MutatePriority.Default,
                        ScrollToItemBlock(target, amount, 0, null)
                    )
                }
                true
            }
        } else {
            null
        }
    }

    override fun applySemantics(receiver: SemanticsPropertyReceiver) {
        receiver[SemanticsProperties.isGroup] = true
        receiver[SemanticsProperties.indexForKey] = indexOfAction
        // Only one axis is set, chosen by orientation.
        if (orientation == Orientation.Vertical) {
            receiver[SemanticsProperties.verticalScrollAxisRange] = scrollAxisRange
        } else {
            receiver[SemanticsProperties.horizontalScrollAxisRange] = scrollAxisRange
        }

        scrollToItem?.let {
            receiver[SemanticsActions.scrollToIndex] = AccessibilityAction(null, it)
        }

        // Visible length along the scroll axis, minus the content offsets.
        val viewportLength = {
            val state = listState.state
            (
                if (state.layoutInfo.orientation == Orientation.Vertical) {
                    // A vertical list takes the low 32 bits of the packed bounds and a horizontal
                    // one the high 32 bits.
                    state.layoutInfo.bounds.run {
                        AudioUtils.pack(start(), end()).and(0xffffffffL)
                    }
                } else {
                    state.layoutInfo.bounds.run {
                        AudioUtils.pack(start(), end()).shr(32)
                    }
                }
                .toInt()
                 - (-listState.state.layoutInfo.startOffset + listState.state.layoutInfo.endOffset)).toFloat()
        }
        receiver[SemanticsActions.viewportLength] = AccessibilityAction(
            null,
            ViewportAction(6, viewportLength)
        )
        // Passes a row count of -1 and a column count of 1.
        receiver[SemanticsProperties.scrollRange] = CollectionInfo(-1, 1)
    }
}
