/*
 * Producer and consumer meet only through the two sequence counters and each block's committed
 * stamp. The writer calls reserve, fills the block's samples or buffer, then calls commit. The
 * reader calls poll and, when it is done, release. Counters record accepted, processed and dropped
 * blocks for diagnostics.
 */
package app.haptic.ingress

import java.nio.FloatBuffer
import java.util.concurrent.atomic.AtomicLong

/**
 * Hand-over of mono PCM from the hook's writer thread to the engine's analysis loop: a ring of 64
 * blocks of up to 4096 frames. The writer reserves a sequence number, fills block
 * `idx and 0x3f`, and commits it; the reader takes committed blocks in order. A reservation that
 * would overwrite a block not yet processed is refused (-1) and counted as dropped.
 */
class AudioIngress {
    class Block {
        @JvmField val samples = FloatArray(FRAMES)
        @JvmField val buffer: FloatBuffer = FloatBuffer.allocate(FRAMES)
        @JvmField var frames = 0
        @JvmField var sampleRate = 0
        /** When the block's first frame is due to be heard (System.nanoTime), 0 when unknown. */
        @JvmField var timestampNs = 0L
        /**
         * Starts at -1 so that a fresh block never matches sequence 0 before its first commit.
         */
        @Volatile @JvmField var committed = -1L
    }

    /** Open while the engine's analysis loop runs; closed, the writer skips its work. */
    class Gate {
        @Volatile
        var open = false

        fun isReady(): Boolean = open
    }

    @JvmField val blocks = Array(BLOCKS) { Block() }
    @JvmField val gate = Gate()
    @JvmField val accepted = AtomicLong()
    @JvmField val processed = AtomicLong()
    @JvmField val dropped = AtomicLong()

    private val written = AtomicLong()
    private val read = AtomicLong()

    fun reserve(frames: Int): Long {
        // A zero, negative or oversized write is refused without counting as dropped.
        if (frames <= 0 || frames > FRAMES) return -1L
        val idx = written.get()
        // With written at 70 and read at 6, 64 blocks are outstanding, so block 70 & 63 = 6 would
        // overwrite unread data. The call is refused and counted as dropped.
        if (idx - read.get() >= BLOCKS) {
            dropped.incrementAndGet()
            return -1L
        }
        written.set(idx + 1)
        return idx
    }

    fun commit(idx: Long, block: Block, frames: Int, sampleRate: Int, timestampNs: Long) {
        block.frames = frames
        block.sampleRate = sampleRate
        block.timestampNs = timestampNs
        // flip sets the buffer's limit to what was written and its position to 0, so the reader
        // sees exactly the filled part.
        block.buffer.flip()
        // committed is volatile and set after the other fields, so a reader that sees this stamp
        // also sees the frames, rate and timestamp.
        block.committed = idx
        accepted.incrementAndGet()
    }

    /** The next committed block in order, or null; hand it back with [release]. */
    fun poll(): Block? {
        val next = read.get()
        val block = blocks[(next and 0x3f).toInt()]
        // The stamp must equal the exact sequence number. A block left over from 64 sequences ago,
        // or one reserved but not committed, returns null.
        return if (block.committed == next) block else null
    }

    fun release() {
        // The block at the old read index may be reused by the writer once this increment is
        // visible, so release only after finishing with it.
        read.incrementAndGet()
        processed.incrementAndGet()
    }

    /** Drops every reserved or committed block that was not processed yet. */
    fun clear() {
        // Moving read up to written frees every slot at once. Stale stamps are below the new read
        // index, so poll ignores them.
        read.set(written.get())
    }

    /**
     * timestampFor adds the frame's offset to the write's start: frame 480 at 48000 Hz adds 480 ×
     * 1e9 / 48000 = 10,000,000 ns. A non-positive latency or sample rate yields 0, meaning
     * unknown.
     */
    companion object {
        const val BLOCKS = 64
        const val FRAMES = 4096

        /** When frame [frame] of a write is heard, from the write's first frame time. */
        @JvmStatic
        fun timestampFor(frame: Int, sampleRate: Int, pendingLatencyNs: Long): Long =
            if (pendingLatencyNs <= 0L || sampleRate <= 0) 0L else pendingLatencyNs + frame * 1_000_000_000L / sampleRate
    }
}
