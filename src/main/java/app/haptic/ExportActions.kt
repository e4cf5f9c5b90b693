/*
 * Bundles four separate actions into one no-argument function object. The kind picks the branch,
 * and the branch casts registry and arg to the types it needs. Kind 0 records a selection effect
 * and opens a web page. Kind 1 writes the observer's log lines to a text file under Downloads
 * through the media store and shows the outcome in a toast. Kind 2 starts an animation to zero,
 * and any other kind hands a selection snapshot's lines to a callback. Every branch returns Unit,
 * and a cast that does not fit the given kind throws ClassCastException.
 */
package app.haptic

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import app.motion.MotionState
import app.state.MutableSelectionSet
import app.telemetry.LogFile
import app.telemetry.LogLifecycleObserver
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ExportActions(
    private val registry: Any,
    private val kind: Int,
    private val arg: Any
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val context = arg as Context
                (registry as HapticEffect).recordEffect(EffectType.SELECTION)
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://dev.example/MusicHaptics"))
                    context.startActivity(intent)
                } catch (ignored: Exception) {
                }
                Unit
            }
            1 -> {
                val observer = registry as LogLifecycleObserver
                val context = arg as Context
                // The lines are copied before taking the lock, so the export works on a fixed list
                // even if the observer keeps logging.
                val lines = observer.logLines.toList()
                val result = synchronized(LogFile) {
                    // runCatching turns every failure below, including the require and error
                    // calls, into a failure toast carrying the exception message.
                    runCatching {
                        // The pattern gives eight date digits, an underscore and six time digits,
                        // so exports made in different seconds get different names.
                        val logName = "MusicHapticsX_log_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.txt"
                        val content = buildString {
                            appendLine("MusicHapticsX dashboard log export")
                            appendLine("Exported: ${Date()}")
                            appendLine()
                            lines.forEach { appendLine(it) }
                        }
                        // Below Android Q this throws IllegalArgumentException before anything is
                        // written.
                        require(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            "Android 9 requires storage permission to export to Download"
                        }
                        val resolver = observer.appContext.contentResolver
                        // The entry stays pending until its content has been written.
                        val values = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, logName)
                            put(MediaStore.MediaColumns.MIME_TYPE, "text/plain")
                            put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/MusicHapticsX")
                            put(MediaStore.MediaColumns.IS_PENDING, 1)
                        }
                        val uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                            ?: error("Unable to create Download file")
                        // If writing or publishing fails, the half-made entry is deleted and the
                        // exception rethrown, so no pending file is left behind.
                        try {
                            resolver.openOutputStream(uri)?.bufferedWriter(Charsets.UTF_8)?.use { it.write(content) }
                                ?: error("Unable to open Download file")
                            // Clearing first means the update changes only IS_PENDING and leaves
                            // the name and path as they were.
                            values.clear()
                            values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                            resolver.update(uri, values, null, null)
                        } catch (error: Exception) {
                            resolver.delete(uri, null, null)
                            throw error
                        }
                        // The media store may have renamed a name already taken, so the toast
                        // reports the name it kept.
                        val savedName = resolver.query(uri, arrayOf(MediaStore.MediaColumns.DISPLAY_NAME), null, null, null)
                            ?.use { if (it.moveToFirst()) it.getString(0) else null } ?: logName
                        "Download/MusicHapticsX/$savedName"
                    }
                }
                result.onSuccess { Toast.makeText(context, "日志已导出到 $it", Toast.LENGTH_LONG).show() }
                    .onFailure { error -> Toast.makeText(context, "日志导出失败：${error.message ?: "未知错误"}", Toast.LENGTH_LONG).show() }
                Unit
            }
            2 -> {
                val state = arg as MotionState
                (registry as CoroutineScope).launch { state.animateTo(0f) }
                Unit
            }
            else -> {
                val store = arg as MutableSelectionSet
                val ids = store.snapshot().lines
                (registry as Function1<Any?, Any?>).invoke(ids)
                Unit
            }
        }
    }
}
