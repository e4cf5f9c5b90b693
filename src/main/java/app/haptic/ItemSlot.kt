/*
 * Lists the dock's four tabs with their labels and icons. Each entry is also a composable lambda
 * that draws its icon in the unselected content colour.
 */
package app.haptic

import A.H_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.filled.Build
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Info
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.vector.ImageVector

/** The dock's tabs in TabKind's order, each with its label and icon; as a composable, the icon. */
enum class ItemSlot(val tab: TabKind, val label: String, val icon: ImageVector) : (Composer, Int) -> Unit {
    ITEM_0(TabKind.DASHBOARD, "仪表盘", Icons.Filled.Home),
    ITEM_1(TabKind.SCOPE, "作用域", Icons.AutoMirrored.Filled.List),
    ITEM_2(TabKind.CONSOLE, "控制台", Icons.Filled.Build),
    ITEM_3(TabKind.ABOUT, "关于", Icons.Filled.Info);

    /**
     * The changed flags are not passed on. The icon is drawn with a null third argument and fixed
     * flag values of 0 and 4.
     */
    override fun invoke(composer: Composer, changed: Int) {
        H_2.a(icon, label, null, Palette.unselectedContent(composer), composer, 0, 4)
    }
}
