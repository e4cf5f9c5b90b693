/*
 * Drives the log console end to end under Robolectric. Lines are sent as log broadcasts to
 * LogReceiver or written through DebugLog. They land in the LogLifecycleObserver's in-memory list
 * and in LogFile's buffer, then are flushed to the log file and exported to the Downloads
 * collection. The observer is built on a plain ComponentActivity and installed as the shared
 * instance before each test. reset clears that instance, DebugLog's context and LogFile's static
 * buffer, flush time and write count, because these statics outlive a single test.
 */
package app.telemetry

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import app.haptic.DebugLog
import app.haptic.ExportActions
import app.haptic.LogReceiver
import java.io.File
import java.time.Duration
import org.jetbrains.skia.EncodedImageFormat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import support.Screen

@RunWith(RobolectricTestRunner::class)
class ConsoleTest {
    private val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = controller.get()
    /**
     * Assigned to LogLifecycleObserver.instance as soon as it is made, so the receive() calls in
     * every test reach this observer's list; JUnit builds a new instance per test, so each test
     * gets its own observer.
     */
    private val observer = LogLifecycleObserver(activity).also { LogLifecycleObserver.instance = it }
    /**
     * A getter, so each read asks LogFile for the file again rather than keeping one.
     */
    private val logFile get() = LogFile.getLogFile(activity)

    @After
    fun reset() {
        LogLifecycleObserver.instance = null
        DebugLog.appContext = null
        LogFile.buffer.setLength(0)
        LogFile.lastFlushTime = 0
        LogFile.pendingWrites = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun receive(intent: Intent) = LogReceiver().onReceive(activity, intent)

    /**
     * Sends text as the log_msg extra of an ACTION_LOG intent, the same intent that
     * blankAndMissingLinesAreIgnored also sends without the extra.
     */
    private fun line(text: String) = receive(Intent(DebugLog.ACTION_LOG).putExtra("log_msg", text))

    /** A MediaStore whose inserts fail. */
    class FailingMediaStore : ContentProvider() {
        override fun onCreate() = true
        // Returning null from insert is the failure the export has to report.
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
        override fun getType(uri: Uri) = null
    }

    @Test
    fun hookedLinesReachTheConsoleTheFileAndTheExport() {
        // With no appContext yet, write only queues the line in DebugLog.pending; the queue is
        // cleared so it does not mix into the lines checked below.
        DebugLog.write("queued before the hooked app has a context")
        assertEquals(listOf("queued before the hooked app has a context"), DebugLog.pending.toList())
        DebugLog.pending.clear()
        val screen = Screen()
        val app = screen.activity
        DebugLog.appContext = app
        repeat(5) { DebugLog.write("[DSP-TELEM] line $it") }
        screen.tap("控制台")
        assertTrue(screen.has("[DSP-TELEM] line 4"))
        // Saves the rendered console as a PNG under target/screens; nothing is asserted about the
        // image.
        File("target/screens").apply { mkdirs() }.resolve("console.png").writeBytes(screen.scene.render().encodeToData(EncodedImageFormat.PNG)!!.bytes)

        screen.tap("DOWNLOAD")
        val toast = ShadowToast.getTextOfLatestToast()
        // The toast names where the exported file went, and the query below checks that name
        // against MediaStore.
        assertTrue(toast, toast.startsWith("日志已导出到 Download/MusicHapticsX/MusicHapticsX_log_"))
        val columns = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.RELATIVE_PATH)
        app.contentResolver.query(MediaStore.Downloads.EXTERNAL_CONTENT_URI, columns, null, null, null)!!.use {
            assertTrue(it.moveToFirst())
            // The text after 到 must equal the row's relative path and display name joined by a
            // slash, so the toast and the stored file agree.
            assertEquals(toast.substringAfter("到 "), it.getString(2) + "/" + it.getString(1))
            val uri = ContentUris.withAppendedId(MediaStore.Downloads.EXTERNAL_CONTENT_URI, it.getLong(0))
            assertTrue(app.contentResolver.openInputStream(uri)!!.reader().readText().endsWith("[DSP-TELEM] line 4\n"))
        }

        // Pausing and stopping the activity is what the assertion expects to flush the buffered
        // lines to the log file.
        screen.controller.pause().stop()
        assertTrue("stopping the app flushes", LogFile.getLogFile(app).readText().endsWith("[DSP-TELEM] line 4\n"))
        screen.tap("CLEAR")
        assertFalse(screen.has("[DSP-TELEM] line 4"))
        // CLEAR empties both the on-screen list and the log file.
        assertEquals("", LogFile.getLogFile(app).readText())
    }

    @Test
    fun theExportReportsAFailedInsert() {
        // Registering the failing provider under MediaStore's authority makes the export's insert
        // return null.
        Robolectric.buildContentProvider(FailingMediaStore::class.java).create(MediaStore.AUTHORITY)
        ExportActions(observer, 1, activity).invoke()
        assertEquals("日志导出失败：Unable to create Download file", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun atThreeHundredLinesTheOldestThirtyTwoGo() {
        observer.logLines.clear()
        repeat(301) { line("line $it") }
        assertEquals(269, observer.logLines.size)
        assertEquals("line 32", observer.logLines.first())
        assertEquals("line 300", observer.logLines.last())
    }

    @Test
    fun blankAndMissingLinesAreIgnored() {
        val before = observer.logLines.toList()
        line("   ")
        // An intent with no log_msg extra at all.
        receive(Intent(DebugLog.ACTION_LOG))
        assertEquals(before, observer.logLines.toList())
    }

    @Test
    fun theFileIsFlushedAt4096CharactersOrAfter750Ms() {
        // Moves the clock 750 ms past the zero flush time, so the first line is flushed at once.
        ShadowSystemClock.advanceBy(Duration.ofMillis(750))
        line("first")
        assertTrue(logFile.readText().endsWith("first\n"))
        line("second")
        assertEquals("buffered within 750 ms", "second\n", LogFile.buffer.toString())
        // With second\n still buffered, 4096 more characters reach the 4096 limit, so this line
        // flushes and empties the buffer.
        line("x".repeat(4096))
        assertEquals("flushed at 4096 characters", 0, LogFile.buffer.length)
        line("third")
        // third waits in the buffer until 750 ms have passed; fourth then flushes both together.
        ShadowSystemClock.advanceBy(Duration.ofMillis(750))
        line("fourth")
        assertTrue(logFile.readText().endsWith("third\nfourth\n"))
    }

    @Test
    fun pastTheSizeLimitTheFileKeepsItsNewest300Lines() {
        // Fills the file with 3000 lines of 72 to 75 characters each, far more than the 300 lines
        // it is cut back to.
        logFile.writeText((1..3000).joinToString("") { "old line $it ${"-".repeat(60)}\n" })
        // Starts the write count at zero for the sixteen lines below.
        LogFile.pendingWrites = 0
        repeat(16) {
            // Each line comes 750 ms after the last, so each one is flushed as it arrives.
            ShadowSystemClock.advanceBy(Duration.ofMillis(750))
            line("new $it")
        }
        val lines = logFile.readLines()
        assertEquals(300, lines.size)
        assertEquals("new 15", lines.last())
        // The last flush happened with the final line, so nothing is left waiting for the clock.
        assertTrue(SystemClock.elapsedRealtime() - LogFile.lastFlushTime < 750)
    }
}
