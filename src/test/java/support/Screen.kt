/*
 * Wraps a started MainActivity whose Compose content draws into an ImageComposeScene, and drives
 * it by hand. settle advances a private frame clock and renders. Taps and drags send touch events
 * at points found from semantics nodes. Every input is followed by settle, so tests read the
 * screen after the UI has reacted. The top-level nodesOf and textsOf read the same semantics trees
 * for any scene.
 */
package support

import android.os.Looper
import androidx.compose.ui.ImageComposeScene
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.talleria.musichaptics.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** MainActivity's screen under Robolectric: frames, text lookup and touch taps and drags. */
class Screen {
    val controller: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()
    val activity: MainActivity = controller.get()
    /**
     * The activity must have built its scene during setup, or this throws.
     */
    val scene: ImageComposeScene = activity.composeScene!!
    /**
     * Frame time owned by this Screen, so rendering does not follow the system clock.
     */
    private var frameNanos = 0L

    init {
        // Renders 40 frames up front so the first screen has settled before a test reads it.
        settle()
    }

    /**
     * Each frame drains the main looper, moves the frame clock 16 ms and renders at that time; the
     * default 40 frames cover 640 ms.
     */
    fun settle(frames: Int = 40) {
        repeat(frames) {
            shadowOf(Looper.getMainLooper()).idle()
            frameNanos += 16_000_000L
            scene.render(frameNanos)
        }
    }

    private fun nodes(): List<SemanticsNode> = nodesOf(scene)

    fun texts(): List<String> = textsOf(scene)

    fun has(text: String): Boolean = texts().any { it == text }

    /** Where the first node showing [text] (or an icon described so) is. */
    fun boundsOf(text: String): Rect = nodes().first { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
            text in n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
    }.boundsInRoot

    fun centerOf(text: String): Offset = boundsOf(text).center

    fun tap(at: Offset) {
        // The press is held for two frames, 32 ms of frame time, before the release.
        scene.sendPointerEvent(PointerEventType.Press, at, type = PointerType.Touch)
        settle(2)
        scene.sendPointerEvent(PointerEventType.Release, at, type = PointerType.Touch)
        settle()
    }

    fun tap(text: String) = tap(centerOf(text))

    /** A touch drag from the centre of [from] to the centre of [to], in 20 steps. */
    fun drag(from: String, to: String) = drag(centerOf(from), centerOf(to))

    fun drag(start: Offset, end: Offset) {
        scene.sendPointerEvent(PointerEventType.Press, start, type = PointerType.Touch)
        settle(2)
        for (step in 1..20) {
            // Step 10 lands halfway along, and step 20 lands on end before the release.
            scene.sendPointerEvent(PointerEventType.Move, start + (end - start) * (step / 20f), type = PointerType.Touch)
            settle(1)
        }
        scene.sendPointerEvent(PointerEventType.Release, end, type = PointerType.Touch)
        settle()
    }

    /**
     * A tap at [fraction] along the slider under [label], whose value shows as [shown]: the track
     * spans the label's row, 4 dp below it and 28 dp high.
     */
    fun tapSlider(label: String, shown: String, fraction: Float) = tap(sliderAt(label, shown, fraction))

    /** A drag along the slider under [label] from fraction [from] of its track to [to]. */
    fun dragSlider(label: String, shown: String, from: Float, to: Float) = drag(sliderAt(label, shown, from), sliderAt(label, shown, to))

    private fun sliderAt(label: String, shown: String, fraction: Float): Offset {
        val left = boundsOf(label).left
        val row = boundsOf(shown)
        val dp = activity.resources.displayMetrics.density
        // x runs from the label's left edge to the shown value's right edge; y is 18 dp below the
        // value's row, the middle of a track that starts 4 dp below it and is 28 dp high (4 + 14).
        // At xhdpi's density of 2 that is 36 px.
        return Offset(left + (row.right - left) * fraction, row.bottom + 18 * dp)
    }
}

/** Every semantics node of [scene]. */
fun nodesOf(scene: ImageComposeScene): List<SemanticsNode> {
    // Collects the nodes depth first, each before its children, over every semantics owner of the
    // scene.
    val all = ArrayList<SemanticsNode>()
    fun walk(node: SemanticsNode) {
        all += node
        node.children.forEach(::walk)
    }
    // The unmerged tree keeps every node, rather than folding children into their parents.
    scene.semanticsOwners.forEach { walk(it.unmergedRootSemanticsNode) }
    return all
}

/** The texts [scene] shows. */
fun textsOf(scene: ImageComposeScene): List<String> =
    nodesOf(scene).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
