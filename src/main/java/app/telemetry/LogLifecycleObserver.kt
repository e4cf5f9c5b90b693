/*
 * Loads the newest 300 lines of the log file into a Compose snapshot list at construction, and
 * flushes LogFile's pending buffer when d is called with a lifecycle owner. Both file accesses
 * lock on the LogFile object, the same monitor that rewriteLog holds.
 */
package app.telemetry

import android.content.Context
import android.os.SystemClock
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlin.io.readLines

class LogLifecycleObserver(context: Context) : androidx.lifecycle.e_2 {
    @JvmField
    val appContext: Context = context.applicationContext

    @JvmField
    val logLinesRef: SnapshotStateList<String>

    @JvmField
    val logLines: SnapshotStateList<String>

    init {
        val lines = SnapshotStateList<String>()
        // Restore the lines already written to the log file
        val restored: List<String> = synchronized(LogFile) {
            try {
                val file = LogFile.getLogFile(appContext)
                if (file.exists()) {
                    file.readLines().takeLast(300)
                } else {
                    emptyList()
                }
            } catch (e: Exception) {
                emptyList()
            }
        }
        lines.addAll(restored)
        this.logLinesRef = lines
        // logLines and logLinesRef refer to one and the same list.
        this.logLines = this.logLinesRef
    }

    override fun d(owner: androidx.lifecycle.LifecycleOwner) {
        val context = this.appContext
        synchronized(LogFile) {
            try {
                if (LogFile.buffer.length > 0) {
                    // elapsedRealtime becomes LogFile.lastFlushTime. Write errors are ignored, so
                    // this callback never throws.
                    LogFile.flush(context, SystemClock.elapsedRealtime())
                }
            } catch (e: Exception) {
            }
        }
    }

    companion object {
        @Volatile
        @JvmField
        var instance: LogLifecycleObserver? = null
    }
}
