/*
 * Joins the prefix and message, using a placeholder when the message is null, and sends the same
 * line to both logcat and DebugLog.
 */
package app.haptic

import android.util.Log

/** Failure lines of the hook side: logcat as a warning, and the app's console through DebugLog. */
object HookLog {
    @JvmStatic
    fun report(prefix: String, message: String?, tag: String) {
        val line = prefix + (message ?: "unknown error")
        Log.w(tag, line)
        DebugLog.write(line)
    }
}
