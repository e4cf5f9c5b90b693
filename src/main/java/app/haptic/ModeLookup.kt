package app.haptic

object ModeLookup {
    /**
     * Returns the entry whose code equals [longId], or [SelectionState.BALANCED] when none matches.
     */
    fun findMode(longId: String): SelectionState {
        // With repeated codes, the earliest declared entry wins.
        return SelectionState.entries.find { it.code == longId } ?: SelectionState.BALANCED
    }
}
