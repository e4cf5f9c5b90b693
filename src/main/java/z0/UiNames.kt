/*
 * Re-exports Compose's normal, medium, semibold and bold font weights (400, 500, 600, 700) and the
 * monospace font family.
 */
package z0

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

object k_2 {
    @JvmField val f = FontWeight.Normal
    @JvmField val g = FontWeight.Medium
    @JvmField val h = FontWeight.SemiBold
    @JvmField val i = FontWeight.Bold
}

object q_2 {
    @JvmField val c = FontFamily.Monospace
}
