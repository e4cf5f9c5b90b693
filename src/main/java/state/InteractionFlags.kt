/*
 * Holds interaction bits in one int state, so flags combine: 5 means focused and pressed.
 */
package state

import androidx.compose.runtime.mutableIntStateOf

/** Bits of the active interactions: 1 focused, 2 hovered, 4 pressed. */
class InteractionFlags {
    @JvmField
    val bits = mutableIntStateOf(0)
}
