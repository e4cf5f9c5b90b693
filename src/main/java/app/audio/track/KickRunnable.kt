/*
 * A Runnable that asks the installer's current engine to reload its configuration when kind is 1,
 * and otherwise does nothing.
 */
package app.audio.track

/** Runs on the session's handler after a refresh broadcast (kind 1): the engine reloads its settings. */
class KickRunnable(private val installer: HookInstaller, private val kind: Int) : Runnable {
    override fun run() {
        // When engine is null, the safe call skips the reload.
        if (kind == 1) installer.engine?.reloadConfig()
    }
}
