package app.lambda

import android.media.AudioTrack
import app.audio.track.HookInstaller

/**
 * Block of a session's AudioTrack pause/stop/release hooks (kind 1): the track stops counting as
 * playing and, when no other track of the app played within the activity window, the engine
 * starts its pause watchdog.
 */
class InstallerTask(private val kind: Int, private val installer: HookInstaller) : (Any?, Any?) -> Any? {
    override fun invoke(thisObject: Any?, result: Any?): Any? {
        if (kind != 1) return Unit
        val track = thisObject as? AudioTrack ?: return Unit
        val state = installer.tracker.states[track] ?: return Unit
        state.playing = false
        val engine = installer.engine ?: return Unit
        if (installer.tracker.noOtherTrackActive(track)) engine.onPlaybackPaused(installer.handler)
        return Unit
    }
}
