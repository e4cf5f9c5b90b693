@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.lazylist

/** The changed flags for a restarted call (the runtime's own rule). */
fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)
