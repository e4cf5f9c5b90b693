/*
 * Holds the default pointer icon and compares pointer event kinds by plain equality.
 */
package h0

import androidx.compose.ui.input.pointer.PointerIcon

object PointerDefaults {
    /** The icon shown when no hovered node asks for one. */
    @JvmField
    val DefaultIcon: PointerIcon = PointerIcon.Default

    fun matches(kind: Int, expected: Int): Boolean = kind == expected
}
