/*
 * MultiHolder keeps a single `value` whose type is fixed by the constructor that built it and
 * recorded in `kind`, and every method casts `value` to the type it expects, so a method only
 * works on a holder built with the matching kind. The int-list default kind serves as a max-heap
 * through push and popMax, an i.y map of keys to scopes is edited by putScope, removeScope and
 * removeValue, a B0.a_2 draw context is transformed by scale, translate and inset, and a Q0.b_2
 * receives the forwarded a, b, c, e and f calls. The kind-24 synchronized weak map of AudioTrack
 * to TrackState is read by noOtherTrackActive. The companion's updatePlaybackPosition uses only
 * the track and TrackState passed to it.
 */
package app.audio

import android.content.Context
import android.media.AudioTrack
import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.view.View
import app.audio.track.TrackState
import java.util.Collections
import java.util.WeakHashMap
import java.util.concurrent.CopyOnWriteArrayList
import D.Y0_2
import l.v0_2
import app.haptics.t0_2
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorProducer
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.ui.node.currentValueOf
import i.*

// Holds one value whose type depends on [kind].
class MultiHolder : l.t_2, v0_2, ColorProducer {
    // Fixed at construction; it decides which cast of `value` will succeed.
    @JvmField
    val kind: Int
    // Left null by the (Int, Boolean) constructor, which never assigns it.
    @JvmField
    var value: Any? = null

    // Stores any kind and object together without checking that they match.
    constructor(int: Int, o: Any?) {
        kind = int
        value = o
    }
    constructor(int: Int, b: Boolean) {
        kind = int
    }
    // Kind 17 keeps what k.O_2 builds from k.a0_2.a and the given density.
    constructor(density: G0.b_2) {
        kind = 17

        value = k.O_2(k.a0_2.a, density)
    }
    // Kind 18: for each of the timePoints.size - 1 segments, builds an array of l.u_2, so arcModes
    // and points need at least that many and that many plus one entries respectively. Mode starts
    // at 1; code 0 gives 3, 1 and 2 give themselves, 4 and 5 give themselves, and any other code
    // keeps the previous segment's mode.
    constructor(arcModes: IntArray, timePoints: FloatArray, points: Array<FloatArray>) {
        kind = 18

        val segmentCount = timePoints.size - 1
        val arcs = arrayOfNulls<Array<l.u_2?>>(segmentCount)
        var lastDirection = 1
        var mode = 1
        for (segment in 0 until segmentCount) {
            when (arcModes[segment]) {
                0 -> mode = 3
                1 -> {
                    lastDirection = 1
                    mode = lastDirection
                }
                2 -> {
                    lastDirection = 2
                    mode = lastDirection
                }
                3 -> {
                    // alternates the direction of the previous arc
                    lastDirection = if (lastDirection != 1) 1 else 2
                    mode = lastDirection
                }
                4 -> mode = 4
                5 -> mode = 5
            }
            val segmentValues = points[segment]
            // Half the row length rounded up; a row of 4 values yields 2 arcs reading the pairs
            // (0,1) and (2,3).
            val arcCount = segmentValues.size / 2 + segmentValues.size % 2
            val segmentArcs = arrayOfNulls<l.u_2>(arcCount)
            for (arc in 0 until arcCount) {
                val offset = arc * 2
                // Each arc joins this segment's value pair at its start time to the same pair in
                // the next row at the next time point.
                segmentArcs[arc] = l.u_2(
                    mode,
                    timePoints[segment],
                    timePoints[segment + 1],
                    points[segment][offset],
                    points[segment][offset + 1],
                    points[segment + 1][offset],
                    points[segment + 1][offset + 1]
                )
            }
            arcs[segment] = segmentArcs
        }
        value = arcs
    }
    // Kinds without a branch get an ArrayList, which is the list push and popMax cast to
    // MutableList<Int>.
    constructor(int: Int) {
        kind = int
        when (int) {
            6 -> {
                value = SparseArray<Any>(10)
            }
            7 -> {
                i.F_2.a
                value = i.y()
            }
            9 -> {
                value = CopyOnWriteArrayList<Any>()
                HashMap<Any, Any>()
            }
            11 -> {
                value = T0.k_2(this)
            }
            16 -> {
                value = i.m_2(10)
            }
            22 -> {
                lazy(LazyThreadSafetyMode.NONE, n0.n_2.e)
                val comp = n0.f0_2(1)
                value = t0_2(comp)
            }
            24 -> {
                // WeakHashMap lets entries for unreachable tracks drop, and the synchronized
                // wrapper provides the lock noOtherTrackActive takes.
                value = Collections.synchronizedMap(WeakHashMap<AudioTrack, TrackState>())
            }
            else -> value = ArrayList<Any>()
        }
    }
    // Kind 21 wraps either a Y0_2 with the given vector or, without one, a nested kind-19 holder
    // built by the (Float, Float) constructor.
    constructor(x: Float, y: Float, anim: l.s_2?) {
        kind = 21
        if (anim != null) {
            value = Q0.b_2(2, Y0_2(x, y, anim))
        } else {
            value = Q0.b_2(2, MultiHolder(x, y))
        }
    }
    constructor(view: View) {
        kind = 2
        value = view
        lazy(LazyThreadSafetyMode.NONE, A0.c_2(0, this))
    }
    // Kind 19; get returns the l.E_2 built here with a third argument of 0.01f.
    constructor(speed: Float, stdDev: Float) {
        kind = 19
        value = l.E_2(speed, stdDev, 0.01f)
    }
    constructor(context: Context) {
        kind = 12
        // Keeps the application-wide context rather than the Context passed in.
        value = context.applicationContext
    }

    /** Kind 24: the state of every tracked AudioTrack. */
    @Suppress("UNCHECKED_CAST")
    val states: MutableMap<AudioTrack, TrackState>
        get() = value as MutableMap<AudioTrack, TrackState>

    // Moves the origin to the pivot, scales, then moves it back, so the scale is about the pivot;
    // dropping either translation would scale about the origin instead. The pivot's two
    // coordinates come from V.c_2.d and V.c_2.e.
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val transform = (value as B0.a_2).f()
        transform.q(V.c_2.d(pivot), V.c_2.e(pivot))
        transform.d(scaleX, scaleY)
        transform.q(-V.c_2.d(pivot), -V.c_2.e(pivot))
    }

    // Removes and returns the largest entry of the max-heap, dropping all its copies.
    fun popMax(): Int {
        // Children of index i sit at 2i+1 and 2i+2. For example [5,5,3] loses both 5s, leaves [3]
        // and returns 5.
        val heap = value as MutableList<Int>
        if (heap.isEmpty()) {
            D.d_2.w("Set is empty")
        }
        val max = heap[0]
        while (heap.isNotEmpty() && heap[0] == max) {
            heap[0] = heap.last()
            heap.removeAt(heap.size - 1)
            val size = heap.size
            val half = heap.size ushr 1
            var index = 0
            // Only the first half of the indices have children, so sift-down stops there.
            while (index < half) {
                val current = heap[index]
                val right = (index + 1) * 2
                val left = right - 1
                val leftValue = heap[left]
                // When a right child exists and exceeds the left, only it is compared with the
                // current value; otherwise the left child decides.
                if (right < size) {
                    val rightValue = heap[right]
                    if (rightValue > leftValue) {
                        if (rightValue > current) {
                            heap[index] = rightValue
                            heap[right] = current
                            index = right
                            continue
                        }
                        break
                    }
                }
                if (leftValue <= current) {
                    break
                }
                heap[index] = leftValue
                heap[left] = current
                index = left
            }
        }
        return max
    }

    // Shifts the draw context's transform by left and top.
    fun translate(left: Float, top: Float) {
        (value as B0.a_2).f().q(left, top)
    }

    // Reports no virtual nodes: createNodeInfo and findFocus return null and performAction returns
    // false.
    fun addExtraData(virtualViewId: Int, info: T0.j_2?, extraDataKey: String?, arguments: Bundle?) {}

    fun createNodeInfo(virtualViewId: Int): T0.j_2? {
        return null
    }

    fun findFocus(): T0.j_2? {
        return null
    }

    fun performAction(virtualViewId: Int, action: Int, arguments: Bundle?): Boolean {
        return false
    }

    // For kind 0, 16L is treated as not yet found: the node's colour is tried first, then the
    // provider's a, then the value looked up through f0.c_2.s. Other kinds return W_2's c.
    fun getCurrentValue(): Long {
        if (kind == 0) {
            val node = value as ThemedRippleNode
            var c = node.color.t()
            if (c == 16L) {
                val provider = node.currentValueOf(LocalRippleConfiguration)
                if (provider != null) {
                    c = provider.a
                    if (c != 16L) {
                        return c
                    }
                }
                c = (f0.c_2.s(node, v_2.a) as W.v_2).a
            }
            return c
        }
        val animated = value as W_2
        return animated.c
    }

    /** Kind 0 as a colour producer: the ripple colour it reads. */
    override fun invoke(): Color = Color(getCurrentValue().toULong())

    // Checks node.B() and reports through f0.c_2.P when it is false, before adding to the kind-22
    // t0_2.
    fun addNode(node: app.haptics.E_2) {
        if (!node.B()) {
            f0.c_2.P("DepthSortedSet.add called on an unattached node")
        }
        (value as t0_2).add(node)
    }

    fun removeNode(node: app.haptics.E_2): Boolean {
        if (!node.B()) {
            f0.c_2.P("DepthSortedSet.remove called on an unattached node")
        }
        return (value as t0_2).remove(node)
    }

    // Shrinks the size by both horizontal and both vertical insets, then moves the origin by left
    // and top; a 100x50 area with insets 10, 5, 20, 5 becomes 70x40. The !(>= 0) test also rejects
    // NaN sizes.
    fun inset(left: Float, top: Float, right: Float, bottom: Float) {
        val drawContext = value as B0.a_2
        val transform = drawContext.f()
        val newSize = K0.a_2.e(
            V.f_2.d(drawContext.k()) - (right + left),
            V.f_2.b(drawContext.k()) - (bottom + top)
        )
        if (!(V.f_2.d(newSize) >= 0.0f) || !(V.f_2.b(newSize) >= 0.0f)) {
            throw IllegalArgumentException("Width and height must be greater than or equal to zero")
        }
        drawContext.u(newSize)
        transform.q(left, top)
    }

    // Adds an entry to the max-heap unless it is already at either end.
    fun push(item: Int) {
        val heap = value as MutableList<Int>
        // Only the root and the last element are checked, so equal entries can still enter further
        // down, which is why popMax drains every copy of the maximum.
        if (heap.isNotEmpty() && (heap[0] == item || heap[heap.size - 1] == item)) {
            return
        }
        var index = heap.size
        heap.add(item)
        while (index > 0) {
            // Same as (index - 1) / 2; pushing 7 onto [5,3] moves 5 to index 2 and gives [7,3,5].
            val parent = ((index + 1) ushr 1) - 1
            val parentValue = heap[parent]
            if (item <= parentValue) {
                break
            }
            heap[index] = parentValue
            index = parent
        }
        heap[index] = item
    }

    // True when no other tracked AudioTrack has been active within the last 1400 ms.
    fun noOtherTrackActive(track: AudioTrack): Boolean {
        val now = SystemClock.elapsedRealtime()
        val states = value as Map<AudioTrack, TrackState>
        // The synchronized map's own lock is held while iterating, so other threads' puts and
        // removals wait until the scan ends.
        synchronized(states) {
            for ((other, state) in states.entries) {
                // Tracks are compared by identity so the queried track never counts against
                // itself; a playing track last fed 1400 ms ago still blocks, one fed 1401 ms ago
                // does not.
                if (other !== track && state.playing && now - state.lastPcmAtMs <= 1400L) {
                    return false
                }
            }
        }
        return true
    }

    override fun toString(): String {
        // Kind 22 prints its t0_2; other kinds use the default Object text.
        if (kind == 22) {
            return (value as t0_2).toString()
        }
        return super.toString()
    }

    // Keeps each slot as either one bare scope or an i.C_2 set: a second distinct scope turns a
    // bare value into a set holding both, and repeating the same scope stores nothing new.
    // removeScope and removeValue rely on this two-form rule.
    fun putScope(key: Any?, scope: Any?) {
        val working = value as i.y

        val index = working.d(key)
        val absent = index < 0

        val valueOld = if (absent) null else working.c[index]
        var valueNew = scope

        if (valueOld != null) {
            if (valueOld is i.C_2) {
                valueOld.a(scope)
                valueNew = valueOld
            } else if (valueOld !== scope) {
                val node = i.C_2()

                node.a(valueOld)
                node.a(scope)
                valueNew = node
            } else {
                valueNew = valueOld
            }
        }
        if (absent) {
            // a negative index encodes the free slot for the new key
            val insertAt = index.inv()
            working.b[insertAt] = key
            working.c[insertAt] = valueNew
        } else {
            working.c[index] = valueNew
        }
    }

    // Removes the scope from every used slot of the i.y map, deleting through h(index) any entry
    // left empty. Groups hold 8 slots at index group * 8 + offset; the last group scans 7, after
    // which the method returns.
    fun removeScope(scope: Any?) {
        val valueMap = value as i.y
        val metadata = valueMap.a
        val lastIndex = metadata.size - 2
        if (lastIndex >= 0) {
            var group = 0
            while (true) {
                var slot = metadata[group]
                // skip groups in which no slot is in use
                if ((slot.inv() shl 7 and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    val slotCount = 8 - (group - lastIndex).inv().ushr(31)
                    for (offset in 0 until slotCount) {
                        // A slot byte below 128 marks a used slot; shifting by 8 moves to the next
                        // slot's byte.
                        if ((slot and 0xffL) < 128L) {
                            val index = (group shl 3) + offset
                            val stored = valueMap.c[index]
                            val empty: Boolean
                            if (stored is i.C_2) {
                                stored.j(scope)
                                empty = stored.g()
                            } else {
                                empty = stored === scope
                            }
                            if (empty) {
                                valueMap.h(index)
                            }
                        }
                        slot = slot shr 8
                    }
                    if (slotCount != 8) {
                        return
                    }
                }
                if (group == lastIndex) {
                    return
                }
                group++
            }
        }
    }

    // Returns whether the scope was present under key; a set emptied by the removal takes its key
    // with it, and a bare value is matched with equals.
    fun removeValue(key: Any?, scope: Any?): Boolean {
        val valueMap = value as i.y

        val valueOld = valueMap.e(key) ?: return false
        if (valueOld is i.C_2) {
            val r = valueOld.j(scope)
            if (r && valueOld.g())
                valueMap.g(key)
            return r
        }
        if (valueOld == scope) {
            valueMap.g(key)
            return true
        }
        return false
    }

    override fun a(): Boolean {
        value as Q0.b_2
        return false
    }

    // b, c, e and f pass their arguments unchanged to the Q0.b_2 held by kind 21.
    override fun c(initialValue: l.s_2, targetValue: l.s_2, initialVelocity: l.s_2): l.s_2 {
        return (value as Q0.b_2).c(initialValue, targetValue, initialVelocity)
    }

    override fun b(initialValue: l.s_2, targetValue: l.s_2, initialVelocity: l.s_2): Long {
        return (value as Q0.b_2).b(initialValue, targetValue, initialVelocity)
    }

    override fun e(playTimeNanos: Long, initialValue: l.s_2, targetValue: l.s_2, initialVelocity: l.s_2): l.s_2 {
        return (value as Q0.b_2).e(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun f(playTimeNanos: Long, initialValue: l.s_2, targetValue: l.s_2, initialVelocity: l.s_2): l.s_2 {
        return (value as Q0.b_2).f(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    // Kind 19 returns its l.E_2; every other kind must already hold an l.D_2.
    override fun get(index: Int): l.D_2 {
        return when (kind) {
            19 -> value as l.E_2
            else -> value as l.D_2
        }
    }

    companion object {

        // Estimates when the written frames become audible, from the track's timestamp if it has one,
        // else from its playback head.
        @JvmStatic
        fun updatePlaybackPosition(track: AudioTrack, state: TrackState) {
            // Cleared first so each early return leaves no pending time.
            state.pendingAudibleNs = 0L
            val rate = state.sampleRate
            // A zero or negative rate would divide by zero in both branches.
            if (rate <= 0) return

            val written = state.writtenFrames
            val nowNs = System.nanoTime()

            val timestamp = state.timestamp
            var haveTimestamp = false
            // Any failure is swallowed and treated as no timestamp, falling back to the playback
            // head.
            try {
                haveTimestamp = track.getTimestamp(timestamp)
            } catch (ignored: Throwable) {
            }

            val presentedFrames: Long
            val audibleDueNs: Long
            if (haveTimestamp && timestamp.nanoTime > 0L && timestamp.framePosition >= 0L) {
                val timestampNanoTime = timestamp.nanoTime
                val timestampFrames = timestamp.framePosition
                // At 48000 Hz, with 96000 frames written and a timestamp at frame 48000, audio is
                // due one second after the timestamp's nanoTime; presentedFrames extrapolates from
                // the timestamp to now.
                audibleDueNs = timestampNanoTime +
                    (written - timestampFrames) * 1_000_000_000L / rate
                presentedFrames = timestampFrames +
                    (nowNs - timestampNanoTime) * rate / 1_000_000_000L
            } else {
                val head = try {
                    // The head is read as an unsigned 32-bit count so positions past Int.MAX_VALUE
                    // stay positive.
                    track.playbackHeadPosition.toLong() and 0xffff_ffffL
                } catch (ignored: Throwable) {
                    return
                }
                presentedFrames = head
                audibleDueNs = nowNs +
                    40_000_000L +
                    (written - head) * 1_000_000_000L / rate
            }
            val lag_ = audibleDueNs - nowNs
            // An estimate more than 8 s in the past or 4 s ahead resets writtenFrames to the
            // presented count, floored at 0, and leaves pendingAudibleNs at 0.
            if (lag_ < -8_000_000_000L || lag_ > 4_000_000_000L) {
                state.writtenFrames = presentedFrames.coerceAtLeast(0L)
                return
            }
            state.pendingAudibleNs = audibleDueNs
        }
    }
}
