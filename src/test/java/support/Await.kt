/*
 * Waits for a condition while letting main-thread work posted by the code under test run.
 */
package support

import android.os.Looper
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf

/** Polls [condition] for up to [timeoutMs], running the main looper's due tasks in between. */
fun awaitTrue(message: String, timeoutMs: Long = 5000, condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!condition() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // Checks once more after the loop, so a condition that turns true at the deadline still
    // passes.
    assertTrue(message, condition())
}
