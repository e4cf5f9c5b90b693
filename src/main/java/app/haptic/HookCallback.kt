/*
 * A method hook that runs after the hooked call. It either runs a block supplied by the caller or,
 * for kind 1, hands a Context to HookInstaller while the shared flag is still false.
 */
package app.haptic

import android.content.Context
import app.audio.track.HookInstaller
import de.robv.android.xposed.XC_MethodHook
import java.util.concurrent.atomic.AtomicBoolean

/**
 * After-hook of a session. Kind 1 (Application context methods) hands the first usable context to
 * HookInstaller.onContextAcquired; the block form passes (thisObject, result) to the block.
 */
class HookCallback private constructor(
    private val resolved: AtomicBoolean?,
    private val installer: HookInstaller,
    private val kind: Int,
    private val block: ((Any?, Any?) -> Any?)?,
) : XC_MethodHook() {
    constructor(resolved: AtomicBoolean, installer: HookInstaller, kind: Int) : this(resolved, installer, kind, null)

    constructor(installer: HookInstaller, block: (Any?, Any?) -> Any?) : this(null, installer, -1, block)

    override fun afterHookedMethod(param: MethodHookParam) {
        // A block takes precedence over kind; the block constructor sets kind to -1 in any case.
        if (block != null) {
            block.invoke(param.thisObject, param.result)
            return
        }
        // Once resolved reads true, this hook does nothing. The context is taken from the
        // receiver, else from the first argument, and may still be null when it is passed on.
        if (kind == 1 && resolved != null && !resolved.get()) {
            val context = param.thisObject as? Context ?: param.args?.firstOrNull() as? Context
            HookInstaller.onContextAcquired(resolved, installer, context)
        }
    }
}
