/*
 * Keeps the per-package hook state for an Xposed module and drives its start-up. Hooked
 * Application methods hand over a context once; that first call stores it, flushes queued debug
 * lines, registers a refresh broadcast receiver and posts follow-up work. A HapticEngine is built
 * lazily from whatever context is available. handler must be assigned before any context arrives,
 * because onContextAcquired posts to it. contextResolved, appContext and engine are written from
 * hook threads, so they are volatile or atomic.
 */
package app.audio.track

import android.content.Context
import android.content.IntentFilter
import android.media.audiofx.Visualizer
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Process
import android.os.SystemClock
import android.util.Log
import h1.ActionRunner
import app.action.ContextProvider
import app.audio.MultiHolder
import app.haptic.DebugLog
import app.haptic.HapticEngine
import app.haptic.HookCallback
import app.haptic.HookLog
import app.haptic.WhitelistStore
import app.hook.RunnableTask
import app.lambda.InstallerTask
import com.talleria.musichaptics.MainHook
import de.robv.android.xposed.XposedBridge
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.atomic.AtomicBoolean

class HookInstaller(
    val contextProvider: ContextProvider,
    val targetPackage: String,
    val whitelist: WhitelistStore,
) {

    /**
     * Must be initialized before onContextAcquired runs, or the post there throws
     * UninitializedPropertyAccessException.
     */
    lateinit var handler: Handler

    /**
     * Volatile so the unlocked fast path in getOrCreateEngine sees an engine published under
     * engineLock.
     */
    @Volatile
    var engine: HapticEngine? = null

    @Volatile
    var appContext: Context? = null

    @Volatile
    var isDead = false

    var visualizer: Visualizer? = null

    /**
     * Zero means no activity has been recorded yet, and isSessionStale treats that as not stale.
     */
    var lastActivityTime = 0L

    var lastRefreshTime = 0L

    @Volatile
    var refreshReceiver: RefreshReceiver? = null

    /**
     * Flipped once by compareAndSet in onContextAcquired, so only the first usable context is
     * taken.
     */
    val contextResolved = AtomicBoolean(false)

    val tracker = MultiHolder(24)

    val workerThread = HandlerThread(TAG, Process.THREAD_PRIORITY_DISPLAY)

    val engineLock = Any()

    val installerTask = InstallerTask(1, this)

    /** PCM is fed on while the session lives and its engine's master switch is on. */
    val active: Boolean
        get() = !isDead && engine?.active?.get() == true

    /**
     * For example, with last activity at 10 000 ms, a reading of 10 900 gives 900 > 800, so the
     * session is stale, while 10 800 gives exactly 800 and is not.
     */
    fun isSessionStale(): Boolean {
        val lastActivity = lastActivityTime
        if (lastActivity == 0L) return false
        return SystemClock.elapsedRealtime() - lastActivity > 800L
    }

    /**
     * Uses double-checked locking on engineLock. It returns null when no context can be found or
     * construction throws, and it caches nothing on failure, so the next call tries again.
     */
    fun getOrCreateEngine(): HapticEngine? {
        engine?.let { return it }
        synchronized(engineLock) {
            engine?.let { return it }
            // Falls back to MainHook.findContext() while appContext has not been captured yet.
            val context = appContext ?: MainHook.findContext() ?: return null
            return try {
                val engineContext = context.applicationContext
                val configProvider = EngineConfig(context.applicationContext)
                HapticEngine(engineContext, configProvider, targetPackage).also { engine = it }
            } catch (e: Throwable) {
                Log.e(TAG, "Engine init failed for $targetPackage", e)
                null
            }
        }
    }

    /**
     * Does nothing if a receiver is already held or no context exists. On failure it only logs and
     * leaves refreshReceiver null, so a later call can try again.
     */
    fun registerRefreshReceiver() {
        if (refreshReceiver != null) return
        val context = appContext ?: return
        val onRefresh = ActionRunner(13, this)
        val filter = IntentFilter("com.example.musichaptics.ACTION_REFRESH_CONFIG")
        val result = runCatching {
            val receiver = RefreshReceiver(onRefresh)
            // From API 33 a runtime receiver needs an explicit export flag; exported lets
            // broadcasts from other packages reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else {
                @Suppress("UnspecifiedRegisterReceiverFlag")
                context.registerReceiver(receiver, filter)
            }
            receiver
        }
        result.exceptionOrNull()?.let { e ->
            HookLog.report("registerReceiver failed: ", e.message, TAG)
        }
        result.getOrNull()?.let { refreshReceiver = it }
    }

    companion object {

        private const val TAG = "MusicHapticsX-Hook"

        /**
         * Weak keys let entries drop once their key is otherwise unreachable; the synchronized
         * wrapper serializes access across hook threads.
         */
        @JvmField
        val hookRegistry: MutableMap<Any, Any?> = Collections.synchronizedMap(WeakHashMap<Any, Any?>())

        @JvmStatic
        fun onContextAcquired(resolved: AtomicBoolean, installer: HookInstaller, context: Context?) {
            val ctx = context ?: return
            val app = ctx.applicationContext ?: return

            if (!resolved.compareAndSet(false, true)) return

            installer.appContext = app
            Log.i(TAG, "[${installer.targetPackage}] context acquired via ${ctx::class.java.simpleName}")

            // Flush log lines queued before a context was available.
            DebugLog.appContext = app
            // Drains the queue until poll returns null.
            while (true) {
                val dbgMsg = DebugLog.pending.poll() ?: break
                DebugLog.write(app, dbgMsg)
            }

            // Runs after appContext is set, since registration returns early without it.
            installer.registerRefreshReceiver()
            installer.handler.post(RunnableTask(installer, 8, app))
        }

        @JvmStatic
        fun hookApplicationMethod(
            installer: HookInstaller,
            clazz: Class<*>,
            resolved: AtomicBoolean,
            methodName: String,
            vararg paramTypes: Class<*>,
        ) {
            val method = runCatching {
                clazz.getDeclaredMethod(methodName, *paramTypes)
            }.getOrNull()
            val pckgStr = "[${installer.targetPackage}]"

            if (method == null) {
                Log.d(TAG, "$pckgStr Application.$methodName(${paramTypes.joinToString { it.simpleName }}) not present on this ROM")
                return
            }

            val unhook = runCatching {
                XposedBridge.hookMethod(method, HookCallback(resolved, installer, 1))
            }
            unhook.onSuccess {
                Log.i(TAG, "$pckgStr hooked Application.$methodName")
            }.onFailure { e ->
                Log.w(TAG, "$pckgStr failed to hook Application.$methodName: ${e.message}")
            }
        }

        @JvmStatic
        fun hookAllMethodsNamed(
            clazz: Class<*>,
            installer: HookInstaller,
            name: String,
            block: (Any?, Any?) -> Any?,
        ) {
            clazz.declaredMethods
                .filter { m -> m.name == name && m.parameterTypes.isEmpty() }
                .forEach { m -> XposedBridge.hookMethod(m, HookCallback(installer, block)) }
        }
    }
}
