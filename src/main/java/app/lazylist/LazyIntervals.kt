package app.lazylist

import androidx.compose.foundation.lazy.layout.MutableIntervalList

/** The intervals of a lazy list; [content] runs once with this object and adds them to [list]. */
class LazyIntervals(content: (Any?) -> Unit) {
    @JvmField
    val list = MutableIntervalList<Interval>()

    init {
        content(this)
    }

    /** Key and content functions of one interval, both taking the index inside it. */
    class Interval(@JvmField val key: ((Int) -> Any?)?, @JvmField val content: (Int) -> Any?)
}
