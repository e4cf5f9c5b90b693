package app.haptic

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock
import app.telemetry.LogLifecycleObserver
import app.telemetry.LogFile

/**
 * LogReceiver handles log messages delivered via Broadcast.
 * Each line is added to the in-memory log and appended to the buffered log file.
 */
class LogReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // Broadcasts without a log_msg extra are ignored.
        val msg = intent.getStringExtra("log_msg") ?: return
        if (msg.isNotBlank()) {
            // Without an observer the message is dropped entirely, including from the file.
            val observer = LogLifecycleObserver.instance ?: return
            // Keep the in-memory log bounded by dropping the oldest lines in one batch
            if (observer.logLines.size >= 300) {
                // At 300 lines, 32 are dropped, leaving 268 before the new line is added.
                val count = minOf(32, observer.logLines.size)
                for (i in 0 until count) {
                    observer.logLines.removeAt(0)
                }
            }
            observer.logLines.add(msg)
            val appContext = observer.appContext
            // The buffer and flush timestamp are shared across receives, so both are updated under
            // one lock.
            synchronized(LogFile) {
                // Buffering or flush failures are swallowed so onReceive never throws.
                try {
                    val builder = LogFile.buffer.append(msg).append('\n')
                    val now = SystemClock.elapsedRealtime()
                    // Flush once the buffer is large enough or enough time has passed
                    if (builder.length >= 4096 || now - LogFile.lastFlushTime >= 750L) {
                        LogFile.flush(appContext, now)
                    }
                } catch (e: Exception) {
                }
            }
        }
    }
}
