package app.scroll

import app.saveable.SaveRegistry

/**
 * Index 0 checks whether a value can be saved; any other index wraps a restored map in a [MergeState].
 */
class PredicateMapper(
    val predicate: SaveRegistry?,
    val index: Int
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (index) {
            0 -> {
                // A null registry treats every value as saveable.
                return predicate?.canBeSaved(value) ?: true
            }
            else -> {
                // Throws ClassCastException when the restored value is not a Map.
                return MergeState(
                    predicate,
                    value as Map<*, *>
                )
            }
        }
    }
}
