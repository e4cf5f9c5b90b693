package app.state

import androidx.compose.runtime.mutableStateListOf

/** The ids picked in a multi-select list, in the order they were picked. */
class MutableSelectionSet(ids: List<String> = emptyList()) {
    private val ids = mutableStateListOf<String>().apply { addAll(ids) }

    /** Picks [id], or drops it when it was picked. */
    fun toggle(id: String) {
        if (!ids.remove(id)) ids.add(id)
    }

    /** The picked ids as they are now. */
    fun snapshot() = Snapshot(ids.toList())

    class Snapshot(val lines: List<String>)
}
