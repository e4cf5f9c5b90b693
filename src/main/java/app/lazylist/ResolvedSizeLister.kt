/*
 * Saves a LazyListState as two Ints, the scroll position's index and then its offset, which is the
 * order IntPairConverter reads back.
 */
package app.lazylist

import androidx.compose.runtime.IntState
import kotlin.jvm.internal.Lambda

class ResolvedSizeLister(arity: Int) : Lambda<List<Int>>(arity), Function2<Any?, LazyListState, List<Int>> {

    /**
     * saverScope is unused, and both scroll-position states must be IntState or the casts throw.
     */
    override fun invoke(saverScope: Any?, state: LazyListState): List<Int> {
        return listOf(
            (state.scrollPosition.indexState as IntState).intValue,
            (state.scrollPosition.offsetState as IntState).intValue
        )
    }

    companion object {
        val instance = ResolvedSizeLister(2)
    }
}
