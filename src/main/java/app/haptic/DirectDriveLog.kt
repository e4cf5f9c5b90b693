/*
 * Appends timestamped lines to a per-app engine log and forwards each line to DebugLog.
 */
package app.haptic

import android.content.Context
import java.io.File

/** The engine's log in the hooked app's files dir; every line also reaches the app's console. */
object DirectDriveLog {
    @JvmStatic
    fun fileFor(context: Context): File = File(context.filesDir, "haptics/engine.log")

    @JvmStatic
    fun write(file: File?, message: String) {
        // A null file skips the file write, but the line still goes to DebugLog.
        if (file != null) {
            // Creates the haptics folder when needed; any I/O error is swallowed, so logging never
            // throws.
            runCatching {
                file.parentFile?.mkdirs()
                file.appendText("${System.currentTimeMillis()} $message\n")
            }
        }
        DebugLog.write(message)
    }

    @JvmStatic
    fun append(context: Context, message: String) = write(fileFor(context), message)
}
