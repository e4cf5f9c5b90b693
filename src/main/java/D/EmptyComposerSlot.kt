package D

import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.neverEqualPolicy

/** The policy of a state that reports every write, even of an equal value. */
object EmptyComposerSlot {
    @JvmField
    val INSTANCE: SnapshotMutationPolicy<Any?> = neverEqualPolicy()
}
