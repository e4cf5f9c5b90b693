package app.scroll

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaveableStateRegistry
import app.saveable.SaveRegistry

/** Saved state of a lazy layout's items: the restored values, the items' holder and the keys still to save. */
class MergeState(@JvmField val registry: SaveRegistry?, restored: Map<*, *>) {
    @JvmField
    val holder = mutableStateOf<Holder?>(null)

    @JvmField
    val pending = mutableSetOf<Any?>()

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val source = SaveableStateRegistry(restored as Map<String, List<Any?>>) { registry?.canBeSaved(it) ?: true }

    fun interface Holder {
        fun saveState(key: Any?)
    }
}
