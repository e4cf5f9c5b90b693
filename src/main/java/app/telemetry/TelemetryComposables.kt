@file:JvmName("TelemetryComposables")

package app.telemetry

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp

/** A line of text in the console's type (small monospace), such as the about page's version. */
@Composable
fun TelemetryText(text: String) {
    Text(text, color = Color(FontLoadCallback.textColor(currentComposer).toULong()), fontSize = 11.sp, fontFamily = FontFamily.Monospace)
}
