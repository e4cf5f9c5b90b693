/*
 * Runs one of several queued jobs chosen by kind, with target and payload cast back in each
 * branch: resuming a continuation through a LooperDispatcher, starting a ChartController for a
 * hooked Context, probing fixed sysfs paths for direct-drive nodes, delivering a string to a
 * callback, and preloading a native library before creating an engine. The probe branch hands its
 * result to the main looper as a new kind-7 task, so the callback runs on that thread.
 */
package app.hook

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.audio.track.HookInstaller
import app.chart.ChartController
import app.haptic.HookEntry
import app.haptic.HookLog
import app.haptics.HapticSupport
import de.robv.android.xposed.XC_MethodHook
import java.io.File
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.ExperimentalCoroutinesApi

class RunnableTask(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : Runnable {

    /**
     * The entry argument is ignored; the hook param and the installer become target and payload
     * for kind 5.
     */
    constructor(
        entry: HookEntry?,
        param: XC_MethodHook.MethodHookParam,
        installer: HookInstaller
    ) : this(param, 5, installer)

    @OptIn(ExperimentalCoroutinesApi::class)
    override fun run() {
        when (kind) {
            // Resumes the continuation on the current thread with the payload dispatcher, without
            // a new dispatch.
            0 -> with(target as CancellableContinuation<Unit>) {
                (payload as LooperDispatcher).resumeUndispatched(Unit)
            }

            5 -> {

                val param = target as XC_MethodHook.MethodHookParam

                val installer = payload as HookInstaller
                runCatching {
                    val context = param.thisObject as? Context
                    // If thisObject is not a Context, or no engine can be obtained, the block
                    // returns early and nothing is logged.
                    val applicationContext = context?.applicationContext ?: return@runCatching
                    // An existing engine is reused, and getOrCreateEngine is called only when
                    // engine is null.
                    val engine = installer.engine ?: installer.getOrCreateEngine() ?: return@runCatching
                    ChartController(applicationContext, engine).start()

                    Log.i("MusicHapticsX-Hook", "[Phira] chart controller active")

                }.onFailure { e ->
                    HookLog.report("[Phira] controller init failed: ", e.message, "MusicHapticsX-Hook")
                }
            }

            6 -> {
                val possibleNodes = mutableListOf<String>()
                val knownNodes = listOf(
                    "/sys/devices/platform/soc/a8c000.i2c/i2c-2/2-005a/activate",
                    "/sys/devices/platform/soc/a8c000.i2c/i2c-1/1-005a/activate",
                    "/sys/devices/platform/soc/a8c000.i2c/i2c-4/4-005a/activate",
                    "/sys/bus/i2c/drivers/aw8697_haptic/2-005a/activate",
                    "/sys/bus/i2c/drivers/aw8697_haptic/1-005a/activate",
                    "/sys/class/timed_output/vibrator/enable",
                    "/sys/class/leds/vibrator/activate",
                    "/sys/class/qcom-haptics/enable",
                    "/sys/class/qcom_haptic/enable"
                )
                for (node in knownNodes) {
                    if (File(node).exists()) {
                        possibleNodes.add(node)
                        Log.i("RootHardwareProbe", "Found direct drive node (no-root): $node")
                    }
                }
                Log.i("RootHardwareProbe", "getDirectDriveNodesBlocking result: ${possibleNodes.joinToString(",")}")
                // When no path exists nodesStr is empty, and the callback still receives that
                // empty string.
                val nodesStr = possibleNodes.joinToString(",")
                // Preferences are written only when at least one node exists, so a value cached
                // earlier stays in place when none is found.
                if (nodesStr.isNotBlank()) {
                    val sharedPrefs = target as SharedPreferences
                    sharedPrefs.edit().putString("direct_drive_nodes", nodesStr).apply()
                    Log.i("RootHardwareProbe", "Detected and cached direct drive nodes: $nodesStr")
                }
                // Result is delivered on the main thread
                Handler(Looper.getMainLooper()).post(
                    RunnableTask(payload as (String?) -> Any?, 7, nodesStr)
                )
            }

            7 -> {

                val callback = target as (String?) -> Any?

                val nodes = payload as String?
                callback.invoke(nodes)
                return
            }

            else -> {

                // Any kind other than 0 and 5..7 lands in this branch.
                val context = payload as Context
                val installer = target as HookInstaller
                runCatching {

                    HapticSupport.loadNativeLibrary(context.applicationContext)
                }.onFailure {
                    Log.w(
                        "MusicHapticsX-Hook",
                        "Native preload failed for ${installer.targetPackage}: ${it.message}"
                    )
                }
                // The engine is still requested after a failed preload, since that failure is only
                // logged.
                installer.getOrCreateEngine()
            }
        }
    }
}
