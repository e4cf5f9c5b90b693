/*
 * Runs work after the hooked method, but posts it to the installer's handler, so it runs later on
 * that handler's thread, not inside the hooked call.
 */
package app.haptic

import app.audio.track.HookInstaller
import app.hook.RunnableTask
import de.robv.android.xposed.XC_MethodHook

/** After the rhythm game's activity is created, its chart controller is started on the session's handler. */
class HookEntry(private val installer: HookInstaller) : XC_MethodHook() {
    override fun afterHookedMethod(param: MethodHookParam) {
        installer.handler.post(RunnableTask(this, param, installer))
    }
}
