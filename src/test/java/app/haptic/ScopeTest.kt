/*
 * Checks the scope page and the scope file the hook reads. Before each test the file is reset to
 * an empty whitelist and three apps are installed, this app among them. The page test drives the
 * Screen helper and reads results back through new WhitelistStore instances, which pick up file
 * changes. The rules test calls the line parser, WhitelistStore and WhitelistRepository.save
 * directly, then races forty persistWhitelistChange calls.
 */
package app.haptic

import android.os.VibrationEffect
import android.os.vibrator.PrebakedSegment
import androidx.compose.ui.geometry.Offset
import app.haptics.HapticSupport
import app.hook.ActionLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import support.Screen
import support.VibratorRecord
import support.awaitTrue
import support.installApp

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w393dp-h852dp-xhdpi")
class ScopeTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val scopeFile get() = WhitelistStore.scopeFile()

    @Before
    fun apps() {
        // Whitelist mode with no packages: nothing is in scope.
        scopeFile.apply { parentFile!!.mkdirs() }.writeText("mode=whitelist\n")
        installApp("com.zeta.player", "Zeta Player")
        installApp("com.alpha.music", "alpha music")
        installApp(app.packageName, "音乐触感")
    }

    /** Taps the switch at the end of the row of the app labelled [label]. */
    private fun Screen.toggle(label: String) = tap(Offset(scene.constraints.maxWidth - 40f * 2, boundsOf(label).center.y + 8f))

    @Test
    fun scopePageListsAppsAndSavesWhatTheHookReads() {
        val screen = Screen()
        screen.tap("作用域")
        awaitTrue("the apps are listed") { screen.settle(); screen.has("Zeta Player") }
        // This app is left out of the list, and the order ignores case: alpha comes before Zeta
        // even though Z sorts before a in plain character order.
        val labels = screen.texts().filter { it == "alpha music" || it == "Zeta Player" || it == "音乐触感" }
        assertEquals(listOf("alpha music", "Zeta Player"), labels)

        screen.toggle("Zeta Player")
        // The switch saves in the background, so the file is polled through new stores until it
        // holds exactly the toggled package.
        awaitTrue("the app is saved in the scope") { WhitelistStore().packages == setOf("com.zeta.player") }
        assertEquals("whitelist", WhitelistStore().mode)
        assertTrue(screen.has("白名单 · 已选 1 个"))

        screen.tap("重启作用域 App")
        screen.tap("重启")
        // Root is not available here, so the toast only has to mention root, whatever the outcome.
        awaitTrue("the restart reports its outcome") { ShadowToast.getTextOfLatestToast()?.contains("Root") == true }

        // Dragging the mode control sets all mode just as a tap does; in all mode an unlisted app
        // is in scope.
        screen.drag("白名单", "全部 App")
        awaitTrue("all mode is saved") { WhitelistStore().mode == "all" }
        assertTrue(WhitelistStore().isInScope("com.alpha.music"))
        screen.tap("白名单")
        awaitTrue("a tap brings the whitelist back") { WhitelistStore().mode == "whitelist" }
        screen.tap("全部 App")
        awaitTrue("and a tap all mode") { WhitelistStore().mode == "all" }

        screen.tap("清空")
        // Clearing returns to whitelist mode with no packages, not to all mode.
        awaitTrue("the scope is reset") { WhitelistStore().let { it.mode == "whitelist" && it.packages.isEmpty() } }

        screen.tap("alpha music")
        screen.tap("同步设置")
        // Syncing from an app's own page sends the refresh broadcast to that package alone.
        awaitTrue("the app alone is refreshed") {
            shadowOf(app).broadcastIntents.any { it.action == HapticSupport.ACTION_REFRESH && it.`package` == "com.alpha.music" }
        }
        screen.tap("返回应用列表")
        assertFalse(screen.has("同步设置"))
        // Going back plays a predefined tick, recorded as a prebaked segment.
        assertEquals("the back icon's tick", VibrationEffect.EFFECT_TICK, (VibratorRecord.segments().last() as PrebakedSegment).effectId)
    }

    @Test
    fun scopeFileRulesForModesPackagesAndOrder() {
        // Segments are separated by dots and start with a letter, and digits and underscores may
        // follow. Each rejected name breaks one rule: a single segment, a leading digit, an empty
        // segment, a space, or a trailing dot.
        assertTrue(WhitelistStore.packagePattern.matches("com.example.app_2"))
        listOf("com", "1com.example", "com..example", "com.ex ample", "com.example.").forEach {
            assertFalse(it, WhitelistStore.packagePattern.matches(it))
        }

        fun mode(line: String): String {
            val mode = Ref.ObjectRef<String>().apply { element = "whitelist" }
            ActionLambda(mode, 10, LinkedHashSet<String>()).invoke(line)
            return mode.element
        }
        // The mode value ignores case and spaces; an unknown value or a commented line leaves the
        // default unchanged.
        assertEquals("all", mode("mode= ALL"))
        assertEquals("whitelist", mode("mode=foo"))
        assertEquals("whitelist", mode("# mode=all"))

        // Comments, blank lines, invalid names and repeats are dropped, and spaces are trimmed.
        // First-seen order is kept, so com.b.app stays first even though it appears twice.
        scopeFile.writeText("# saved\nmode=all\n\ncom.b.app\nnot a package\ncom.a.app\ncom.b.app\n  com.c.app  \n")
        val store = WhitelistStore()
        assertEquals("all", store.mode)
        assertEquals(listOf("com.b.app", "com.a.app", "com.c.app"), store.packages.toList())

        val repository = WhitelistRepository()
        // save writes only valid names, in the order given.
        repository.save("whitelist", linkedSetOf("com.z.app", "bad name", "com.y.app"))
        assertEquals(listOf("com.z.app", "com.y.app"), WhitelistStore().packages.toList())

        // Toggles saved at the same time each keep the others' changes.
        val added = (1..40).map { "com.app.n$it" }
        // Forty toggles start at once on the IO dispatcher; the final set must hold the two saved
        // names plus all forty new ones.
        runBlocking { added.forEach { launch(Dispatchers.IO) { persistWhitelistChange(repository, LaunchableApp(it, it, null), true) } } }
        assertEquals(setOf("com.z.app", "com.y.app") + added, WhitelistStore().packages)
    }
}
