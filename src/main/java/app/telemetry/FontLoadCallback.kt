package app.telemetry

import A.H_2
import A.i0_2
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.text.font.FontFamily
import app.haptic.HapticColors
import app.haptic.Palette

/** The console panel's colours and small parts, for its compiled form (packed colours, a composer). */
object FontLoadCallback {
    /** The live dot by the panel's title. */
    @JvmField
    val indicatorColor: Long = W.P_2.c(4281648985L)

    /** DOWNLOAD and CLEAR. */
    @JvmField
    val accentColor: Long = HapticColors.primaryColor

    fun isDarkTheme(composer: Composer): Boolean = Palette.isDark(composer)

    /** The stream's title and its waiting text. */
    fun textColor(composer: Composer): Long = W.P_2.c(if (isDarkTheme(composer)) 4288256409L else 4285032552L)

    /** The chevron of the panel's header, turned half a turn as [progress] goes from 0 (collapsed) to 1. */
    fun expandIcon(progress: Float, color: Long, modifier: Modifier, composer: Composer, changed: Int) =
        H_2.a(Icons.Filled.KeyboardArrowDown, null, modifier.rotate(180f * progress), color, composer, 0, 0)

    /** One log line, in small monospace type. */
    fun logLine(line: String, composer: Composer, changed: Int) = i0_2.b(
        line, null, W.P_2.c(if (isDarkTheme(composer)) 4292730333L else 4281348144L), a.a_2.G(10), null, null, FontFamily.Monospace, 0L, null, null, 0L, 0, false, 0, 0,
        null, null, composer, 0, 0, 0x1FFB2,
    )
}
