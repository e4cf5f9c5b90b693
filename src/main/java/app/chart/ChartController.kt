/*
 * Logs to DirectDriveLog that the chart controller has started, tagged with the engine's package
 * name; start does nothing else.
 */
package app.chart

import android.content.Context
import app.haptic.DirectDriveLog
import app.haptic.HapticEngine

/** The rhythm game's chart controller: started once the game's engine exists (RunnableTask kind 5). */
class ChartController(private val context: Context, private val engine: HapticEngine) {
    fun start() {
        DirectDriveLog.append(context, "[${engine.packageName}] chart controller started")
    }
}
