/*
 * Gathers the helpers the settings app and its composables call. Some work with the platform:
 * loading the native library, broadcasting a refresh request to each hooked package, and probing
 * the hardware and root access, which also saves the root answer to preferences. Others are thin
 * bridges into Compose node traversal, snapshot observation and pinnable lazy items.
 */
package app.haptics

import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnableItem
import androidx.compose.foundation.lazy.layout.LazyLayoutPinnedItemList
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
import androidx.compose.ui.node.observeReads
import androidx.compose.ui.node.traverseAncestors
import androidx.compose.ui.node.traverseDescendants
import app.audio.track.EngineConfig
import app.gestures.PanelColors
import app.haptic.HapticEngine
import app.haptic.ProfileResult
import app.layout.PanelInteraction
import app.layout.PanelStyle
import app.layout.PanelTypography
import app.lazylist.LazyListState
import app.ui.PanelElevation
import app.ui.PanelShape

/**
 * The traversal helpers cast each visitor result to the type traverseAncestors or
 * traverseDescendants expects, so a visitor returning anything else throws ClassCastException.
 * pinnableItem calls the composable lambda through ComposableLambda.invoke with the composer and
 * changed flags appended.
 */
object HapticSupport {
    /** The refresh action each hooked app's RefreshReceiver listens for. */
    const val ACTION_REFRESH = "com.example.musichaptics.ACTION_REFRESH_CONFIG"

    /**
     * Checked in this order, and the first executable path found is the one run.
     */
    private val SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su", "/debug_ramdisk/su")

    /** The engine's native library; none ships, so this throws and the JVM engine does the work. */
    @JvmStatic
    fun loadNativeLibrary(context: Context) {
        System.loadLibrary("musichaptics")
    }

    /** Asks each of the packages (their hooked sessions) to reload the saved settings. */
    @JvmStatic
    fun sendRefreshBroadcasts(context: Context, packages: List<String>) {
        for (packageName in packages) {
            // setPackage limits each broadcast to receivers in that package. An empty list sends
            // nothing.
            context.sendBroadcast(Intent(ACTION_REFRESH).setPackage(packageName))
        }
    }

    /**
     * This device's hardware profile: the actuator preset nearest to what its vibrator reports,
     * the build fingerprint, and whether root answers (Android's su, in one of the places root
     * managers install it, runs `id` as uid 0). The root answer is saved as "root_granted", which
     * the engine reads for direct drive.
     */
    @JvmStatic
    fun probeHardwareProfile(context: Context): ProfileResult {
        // detectProfile supplies the preset name in the result. The root check and the preference
        // write follow it.
        val profile = HapticEngine.detectProfile(context)
        // Only whether the file can be executed is tested, so a non-executable su file is passed
        // over.
        val su = SU_PATHS.firstOrNull { java.io.File(it).canExecute() }
        val rootGranted = su != null && runCatching {
            // readText blocks until su closes its output, so this call waits for su to finish.
            val process = Runtime.getRuntime().exec(arrayOf(su, "-c", "id"))
            val output = process.inputStream.bufferedReader().readText()
            // Both checks must pass: a zero exit status and "uid=0" in the output. Any exception,
            // a denied prompt among them, yields false.
            process.waitFor() == 0 && output.contains("uid=0")
        }.getOrDefault(false)
        // apply writes asynchronously, so the engine may read the old value for a moment after
        // this returns.
        context.getSharedPreferences(EngineConfig.PREFS_NAME, Context.MODE_PRIVATE)
            .edit().putBoolean("root_granted", rootGranted).apply()
        // Build.FINGERPRINT falls back to "unknown" if it is ever null.
        return ProfileResult(profile.name, Build.FINGERPRINT ?: "unknown", rootGranted)
    }

    /** Visits the ancestors sharing [node]'s traverse key while [visitor] returns true. */
    fun visitAncestorsIf(node: TraversableNode, visitor: (Any?) -> Any?) =
        node.traverseAncestors(node.traverseKey) { visitor(it) as Boolean }

    /** Visits the descendants sharing [node]'s traverse key as [visitor]'s decisions say. */
    fun visitSubtreeIf(node: TraversableNode, visitor: (Any?) -> Any?) =
        node.traverseDescendants(node.traverseKey) { visitor(it) as TraverseDescendantsAction }

    /** Runs [block] and observes the state it reads on behalf of [node]. */
    fun <T> observeSnapshotChanges(node: T, block: () -> Any?) where T : Modifier.Node, T : ObserverModifierNode =
        node.observeReads { block() }

    // At run time a composable lambda takes the composer and the changed flags after its own
    // parameters, which is how pinnableItem hands them on.
    private val PinnableItem: @Composable (Any?, Int, LazyLayoutPinnedItemList, @Composable () -> Unit) -> Unit =
        { key, index, pinnedItemList, content -> LazyLayoutPinnableItem(key, index, pinnedItemList, content) }

    /** LazyLayoutPinnableItem with an explicit composer; [content] is a composable lambda. */
    @Suppress("UNCHECKED_CAST")
    fun pinnableItem(
        key: Any?,
        index: Int,
        pinnedItemList: LazyLayoutPinnedItemList,
        content: Any,
        composer: Composer,
        changed: Int,
    ) = (PinnableItem as ComposableLambda).invoke(key, index, pinnedItemList, content, composer, changed)

    /** The panel that PanelContentLambda restarts; it draws nothing. */
    fun renderPanel(
        modifier: Modifier,
        panelState: LazyListState,
        style: PanelStyle,
        enabled: Boolean,
        colors: PanelColors,
        visible: Boolean,
        count: Int,
        shape: PanelShape,
        typography: PanelTypography,
        elevation: PanelElevation,
        interaction: PanelInteraction,
        onChange: (Float) -> Unit,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
    }
}
