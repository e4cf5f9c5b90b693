package app.lazylist

import androidx.compose.foundation.lazy.layout.IntervalList

fun <T> IntervalList<T>.intervalAt(index: Int) = get(index)
