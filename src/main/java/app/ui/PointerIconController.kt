package app.ui

import android.view.View
import androidx.compose.ui.input.pointer.PointerIcon
import java.util.WeakHashMap

/** Keeps the pointer icon set for each view. */
object PointerIconController {
    private val icons = WeakHashMap<View, PointerIcon?>()

    fun setIcon(view: View, icon: PointerIcon?) {
        icons[view] = icon
    }
}
