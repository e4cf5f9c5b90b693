/*
 * Suspending entry point that runs the owner's hapticHundred on the caller's coroutine.
 */
package app.haptic

internal class LoopStarter(
    private val owner: DirectDriveState,
) {
    suspend fun start() {
        owner.hapticHundred()
    }
}
