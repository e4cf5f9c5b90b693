package app.lazylist

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import app.audio.ItemContentLambda
import app.haptics.HapticSupport
import app.keys.PinnedItems
import app.scroll.ItemPlaceholder

/**
 * Wraps the list state, its intervals and pinned items to give access to item counts, keys and
 * contents.
 */
class LazyItemProvider(
    val state: LazyListState,
    val intervals: LazyIntervals,
    val itemLambdas: ItemLambdas,
    val pinnedItems: PinnedItems,
) {
    // Renders the item at [index]; skips when nothing changed and registers a restart block.
    fun renderItem(index: Int, key: Any?, composer: Composer, changed: Int) {
        composer.startRestartGroup(-462424778)
        var dirty: Int
        // Each argument has a flag slot above bit 0: index in bits 1-2, key in bits 4-5, this in
        // bits 7-8. A zero slot means unknown, so the composer compares the value.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(index)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changedInstance(key)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.changed(this)) 256 else 128)
        }
        // 146 means all three slots report unchanged and the force bit is clear; only then may the
        // group be skipped.
        if ((dirty and 0x93) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // In the flags below, the key's slot moves down to bits 1-3 and the index's moves up
            // to bits 4-6, matching pinnableItem's argument order.
            val effect = state.prefetchResults
            // Item content = lambda capturing (index, this)
            HapticSupport.pinnableItem(
                key,
                index,
                effect,
                composableLambda(composer, -824725566, true, ItemContentLambda(index, 4, this)),
                composer,
                ((dirty shr 3) and 0xe) or 0xc00 or ((dirty shl 3) and 0x70),
            )
        }
        // The restart block keeps the caller's changed flags, not dirty, so a restart compares the
        // arguments again.
        composer.endRestartGroup()?.updateScope(RenderItemLambda(this, index, key, changed))
    }

    // Resolves the interval holding [index] and invokes its content function with the local index.
    fun getItemContent(index: Int): Any? {
        val interval = intervals.list.intervalAt(index)
        // Relative to the interval start; an interval starting at 10 turns index 13 into 3.
        val localIndex = index - interval.startIndex
        val fn = interval.value.content
        return fn.invoke(localIndex)
    }

    fun getItemCount(): Int = intervals.list.size

    // Key of the item at [index]: a pinned key if present, else the interval's key, else a placeholder.
    fun peekItem(index: Int): Any {
        val pinned = pinnedItems
        var key: Any? = null
        val pinnedIndex = index - pinned.offset
        // Only indices inside offset..offset+lastIndex take a pinned key; offset 5 with 3 values
        // covers 5..7.
        if (pinnedIndex >= 0 && pinnedIndex <= pinned.values.lastIndex) {
            key = pinned.values[pinnedIndex]
        }
        if (key == null) {
            var globalIndex = index
            val interval = intervals.list.intervalAt(globalIndex)
            val localIndex = globalIndex - interval.startIndex
            val contentFn =
                interval.value.key
            key = contentFn?.invoke(localIndex)
            if (key == null) {
                // A placeholder ensures a key is always returned, even when the interval has no
                // key function or it yields null.
                key = ItemPlaceholder(globalIndex)
            }
        }
        return key
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LazyItemProvider) return false
        // Equality and hashing use only intervals, so providers with different state or pinned
        // items compare equal.
        return intervals == other.intervals
    }

    override fun hashCode() = intervals.hashCode()
}
