package app.scroll

import androidx.compose.runtime.IntState
import androidx.compose.runtime.saveable.SaveableStateRegistry
import androidx.compose.ui.unit.IntSize
import app.lazylist.LazyItemProvider

val LazyItemProvider.itemCount: Int get() = getItemCount()

fun IntState.current() = intValue

fun IntSize.start() = width

fun IntSize.end() = height

fun SaveableStateRegistry.save() = performSave()
