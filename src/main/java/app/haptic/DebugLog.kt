/*
 * Sends hooked-side log lines to the settings app as broadcasts, buffering them in a queue until a
 * context exists.
 */
package app.haptic

import android.content.Context
import android.content.Intent
import android.util.Log
import com.talleria.musichaptics.MainHook
import java.util.concurrent.ConcurrentLinkedQueue

/**
 * Console lines of the hooked side. Each line goes to the settings app's LogReceiver as a
 * `log_msg` broadcast; lines written before the hooked app has a context wait in [pending] until
 * HookInstaller flushes them.
 */
object DebugLog {
    const val ACTION_LOG = "com.talleria.musichaptics.ACTION_LOG"

    /**
     * Volatile so a context set on one thread is seen by writers on others; while it is null,
     * lines are queued.
     */
    @Volatile
    @JvmField
    var appContext: Context? = null

    @JvmField
    val pending = ConcurrentLinkedQueue<String>()

    @JvmStatic
    fun write(message: String) {
        val context = appContext
        // The context is read once into a local, so the null check and the send always use the
        // same value.
        if (context == null) pending.add(message) else write(context, message)
    }

    @JvmStatic
    fun write(context: Context, message: String) {
        try {
            // setPackage restricts delivery to the module's own package.
            context.sendBroadcast(Intent(ACTION_LOG).setPackage(MainHook.MODULE_PACKAGE).putExtra("log_msg", message))
        } catch (e: Exception) {
            // A failed send is only logged to logcat; the line is lost, not queued again.
            Log.w("MusicHapticsX-Hook", "log broadcast failed: ${e.message}")
        }
    }
}
