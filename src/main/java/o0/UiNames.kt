/*
 * Re-exports the LocalDensity composition local for callers that read it directly.
 */
package o0

import androidx.compose.ui.platform.LocalDensity

object h0_2 {
    @JvmField val f = LocalDensity
}
