package app.ui

import androidx.compose.runtime.staticCompositionLocalOf
import h0.PointerIconService

object PointerLocals {
    @JvmField
    val POINTER_ICON = staticCompositionLocalOf<PointerIconService?> { null }
}
