/*
 * Batches log text in an in-memory buffer, appends it to logs/console.log under the app's files
 * directory, and trims that file to its newest 300 lines once it grows large. Every sixteenth
 * non-empty flush runs that size check.
 */
package app.telemetry

import android.content.Context
import java.io.File
import java.io.FileNotFoundException
import kotlin.io.appendText
import kotlin.io.readLines
import kotlin.io.resolve
import kotlin.io.writeText

object LogFile {
    @JvmField
    val buffer = StringBuilder()

    @JvmField
    var lastFlushTime = 0L

    @JvmField
    var pendingWrites = 0

    @JvmStatic
    fun getLogFile(context: Context): File {
        val logDir = File(context.filesDir, "logs")
        logDir.mkdirs()
        return logDir.resolve("console.log")
    }

    @Throws(FileNotFoundException::class)
    fun flush(context: Context, timestamp: Long) {
        // An empty buffer returns before the file is touched, so it neither counts toward
        // pendingWrites nor updates lastFlushTime.
        if (buffer.isEmpty()) {
            return
        }
        val file = getLogFile(context)
        file.appendText(buffer.toString())
        buffer.setLength(0)
        lastFlushTime = timestamp
        pendingWrites++
        if (pendingWrites >= 16) {
            pendingWrites = 0
            // Once the file grows past 192 KiB, keep only its newest 300 lines
            if (file.length() > 196608L) {
                rewriteLog(context, file.readLines().takeLast(300))
            }
        }
    }

    @Synchronized
    fun rewriteLog(context: Context, lines: List<String>) {
        try {
            buffer.setLength(0)
            // An empty list writes an empty string, which truncates the file. Lines beyond the
            // newest 300 are dropped here too, and any exception is swallowed.
            getLogFile(context).writeText(lines.takeLast(300).joinToString(separator = "\n", postfix = if (lines.isEmpty()) "" else "\n"))
        } catch (e: Exception) {
        }
    }
}
