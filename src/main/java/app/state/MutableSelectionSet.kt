package app.state

import androidx.compose.runtime.mutableStateListOf

/** The ids picked in a multi-select list, in the order they were picked. */
class MutableSelectionSet(@JvmField val ids: MutableList<String> = mutableStateListOf()) {
    /** The picked ids as they are now. */
    fun snapshot() = Snapshot(ids.toList())

    class Snapshot(val lines: List<String>)
}
