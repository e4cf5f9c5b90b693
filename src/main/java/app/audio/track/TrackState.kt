/*
 * Holds mutable per-track audio parameters; every field is volatile so writes made on one thread
 * are seen by readers on another.
 */
package app.audio.track

import android.media.AudioTimestamp

data class TrackState(
    @Volatile var sampleRate: Int,
    @Volatile var channels: Int,
    @Volatile var sessionId: Int,
    @Volatile var encoding: Int,
    @Volatile var playing: Boolean = false,
    @Volatile var lastPcmAtMs: Long = 0L,
    @Volatile var lastWriteBytes: Int = 0,
    @Volatile var pendingByteSnapshot: ByteArray? = null,
    @Volatile var initialByteBufferPosition: Int = -1,
    @Volatile var writtenFrames: Long = 0L,
    @Volatile var pendingAudibleNs: Long = 0L,
) {
    /**
     * Declared in the body, so it is excluded from the generated equals, hashCode and copy.
     */
    val timestamp = AudioTimestamp()
}
