package app.scroll

/**
 * Saves every pending entry through the current holder value, then returns the
 * saved map, or null when it is empty.
 */
val MERGER: (Any?, Any?) -> Any? = { _, h ->
    val mergeState = h as MergeState

    val merger = mergeState.holder.value
    if (merger != null) {
        // Pending entries are saved only while the holder has a value; otherwise they are skipped.
        val iterator = mergeState.pending.iterator()
        while (iterator.hasNext()) {
            merger.saveState(iterator.next())
        }
    }

    mergeState.source.save().run {
        // An empty saved map becomes null, so nothing is stored.
        if (isEmpty()) {
            null
        } else {
            return@run this
        }
    }
}
