/*
 * Runs one zero-argument action on a bound target. Kind picks the action, and the target is cast
 * to the type that action needs, so a mismatched pair fails with a ClassCastException. Kind 0
 * re-applies a BackdropEffectNode's effects; the other kinds forward to helpers, copy text to the
 * clipboard, reset a log, build a binder or post work to a handler.
 */
package h1

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.shape.CornerBasedShape
import app.audio.track.HookInstaller
import app.audio.track.KickRunnable
import app.telemetry.LogFile
import app.telemetry.LogLifecycleObserver
import com.talleria.musichaptics.VibrateProxyService

class ActionRunner(
    val kind: Int,
    val target: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                (target as BackdropEffectNode).applyEffects()
                Unit
            }
            1 -> t_2.e(target as DoubleArray)
            2 -> t_2.h(target as CharArray)
            3 -> t_2.b(target as FloatArray)
            4 -> t_2.g(target as BooleanArray)
            5 -> t_2.d(target as Array<Any?>)
            6 -> I_2.b(target as Iterable<*>)
            7 -> r_2.a(target)
            8 -> J_2.k(target as CharSequence)
            9 -> {
                val context = target as Context
                val manager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Places a fixed plain-text clip on the clipboard, then shows a short toast in the
                // given context.
                manager.setPrimaryClip(
                    ClipData.newPlainText("QQ群号", "123456789")
                )
                Toast.makeText(context, "已复制", Toast.LENGTH_SHORT).show()
                Unit
            }
            10 -> target as CornerBasedShape
            11 -> {
                val observer = target as LogLifecycleObserver
                // The in-memory lines are cleared before the file is rewritten with an empty list,
                // so both end up empty.
                observer.logLines.clear()
                LogFile.rewriteLog(observer.appContext, emptyList())
                Unit
            }
            12 -> VibrateProxyService.createBinder(target as VibrateProxyService)
            else -> {
                val installer = target as HookInstaller
                // Posting defers the kick to the installer's handler instead of running it on the
                // calling thread.
                installer.handler.post(KickRunnable(installer, 1))
                Unit
            }
        }
    }
}
