/*
 * Renders only the ModeSwitcher dock inside a bare ComponentActivity and feeds it raw touch events
 * through the activity's compose scene, on a hand-kept clock. The dock reports tab changes through
 * its callback, which replaces the observable state, and the next frame recomposes with that
 * state. Vibrations go through a HapticFeedbackEngine built without predefined effects, so every
 * tick is a one-shot whose duration the shadow vibrator records. ticked() reads that record and
 * resets it, so each call sees only new ticks. Chosen frames are also written as PNGs under
 * target/screens.
 */
package app.haptic

import android.content.Context
import android.os.VibratorManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerType
import com.kyant.backdrop.backdrops.rememberLayerBackdrop
import java.io.File
import org.jetbrains.skia.EncodedImageFormat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowVibrator

@RunWith(RobolectricTestRunner::class)
class DockTest {
    /**
     * Observable state, so an assignment from the dock's callback triggers recomposition on the
     * next frame.
     */
    private var state by mutableStateOf(AppUiState())
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
    private val vibrator = (activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
    /**
     * Lazy: the content is set once, on the first frame or event, and the returned scene serves
     * every later render and event.
     */
    private val scene by lazy {
        activity.setContent {
            CompositionLocalProvider(LocalDragState provides DragState(HapticFeedbackEngine(vibrator, usePredefined = false))) {
                Box(Modifier.fillMaxSize().background(Color(0xFF8899AA))) {
                    ModeSwitcher(state, { state = it }, rememberLayerBackdrop(Color.White), Modifier.align(Alignment.BottomCenter))
                }
            }
        }
        activity.composeScene!!
    }
    /**
     * Scene time in nanoseconds; each rendered frame adds 16 ms, so 30 frames let about half a
     * second of animation run.
     */
    private var time = 0L

    private fun frame() = scene.render(time).also { time += 16_000_000 }

    private fun send(type: PointerEventType, x: Float) {
        // Touches land 44 px above the bottom edge, inside the bottom-aligned dock. The event time
        // is taken from the same clock as the frames, so gestures and animations share one
        // timeline.
        scene.sendPointerEvent(type, Offset(x, scene.constraints.maxHeight - 44f), type = PointerType.Touch, timeMillis = time / 1_000_000)
        frame()
    }

    /** The centre of the dock's tab [index] (16 + 4 px of bar padding at density 1, four tabs). */
    private fun tabX(index: Int) = 20f + (scene.constraints.maxWidth - 40f) / 4 * (index + 0.5f)

    /** Whether the selection tick (an 8 ms one-shot) played since the last look. */
    private fun ticked() = (shadowOf(vibrator).milliseconds == 8L).also { ShadowVibrator.reset(); shadowOf(vibrator).setHasVibrator(true) }

    /**
     * Renders a fresh frame for the picture; the directory is created on every call so the first
     * screenshot never fails on a missing folder.
     */
    fun png(name: String) = File("target/screens").apply { mkdirs() }.resolve(name).writeBytes(frame().encodeToData(EncodedImageFormat.PNG)!!.bytes)

    @Test
    fun tappingATabSwitchesToItWithTheTick() {
        // A few frames first, so the dock is laid out and its tabs measured before any touch
        // arrives.
        repeat(3) { frame() }
        png("dock-dashboard.png")
        send(PointerEventType.Press, tabX(2))
        send(PointerEventType.Release, tabX(2))
        repeat(30) { frame() }
        assertEquals(TabKind.CONSOLE, state.tab)
        // A tap must produce the 8 ms selection tick.
        assertTrue("the tick", ticked())
        png("dock-console.png")
    }

    /** Drags the lens from tab [from] to near the middle of tab [to]; whether a tick played during the drag, then at its end. */
    private fun drag(from: Int, to: Int): List<Boolean> {
        // The lens moves 95% of the way in 20 equal steps, so release lands just short of the
        // target centre and the snap must pick the tab under it. With tabs 90 px apart, going from
        // tab 0 to tab 3 covers 270 px, or about 12.8 px per step.
        var x = tabX(from)
        var ticks = false
        send(PointerEventType.Press, x)
        repeat(20) {
            x += (tabX(to) - tabX(from)) * 0.95f / 20
            send(PointerEventType.Move, x)
            // Any tick during the moves is kept; ticked() clears the record on each call, so one
            // tick is never counted twice.
            ticks = ticked() || ticks
        }
        send(PointerEventType.Release, x)
        // Thirty frames let the snap animation finish; the second element then says whether the
        // snap itself ticked.
        repeat(30) { frame() }
        return listOf(ticks, ticked())
    }

    @Test
    fun draggingTheLensSnapsToTheTabItIsOver() {
        repeat(3) { frame() }
        // Crossing tabs while dragging stays silent; only the snap at release ticks.
        assertEquals("the tick once, at the snap", listOf(false, true), drag(0, 3))
        assertEquals(TabKind.ABOUT, state.tab)
        png("dock-about.png")
        send(PointerEventType.Press, tabX(2))
        send(PointerEventType.Release, tabX(2))
        repeat(30) { frame() }
        assertEquals(TabKind.CONSOLE, state.tab)
        assertTrue("the tap's tick", ticked())
        // The lens starts from the tab chosen by the previous tap, so a drag from tab 2 toward tab
        // 1 ends on SCOPE.
        assertEquals("a drag from the tapped tab counts from it", listOf(false, true), drag(2, 1))
        assertEquals(TabKind.SCOPE, state.tab)
    }
}
