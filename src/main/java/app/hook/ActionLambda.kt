/*
 * Packs many small callbacks into one function object: kind picks the branch, and target and
 * payload carry what that branch captured, cast back to the expected types on each call. The
 * branches remove a pending RunnableTask from a LooperDispatcher's handler, drop a Waiter from its
 * registry, place a Placeable with a layer, run draw blocks, choose between two strings, restart
 * packages through su, store values in MutableState, parse whitelist configuration lines and
 * register a lifecycle observer. Nothing checks that kind matches the captured objects, so a
 * mismatch fails with ClassCastException at the first cast.
 */
package app.hook

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.core.CommandFormatter
import app.effects.DisposeAction
import app.haptic.TabKind
import app.haptic.WhitelistStore
import app.layout.Placer
import app.node.LayerNode
import app.render.LayerRenderer
import app.sync.Waiter
import app.sync.WaiterRegistry
import app.text.Texts
import java.util.LinkedHashSet
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Each instance is fixed to one branch when it is built, and the value passed to invoke must match
 * that branch's type; the result is Unit except for kind 4, kind 6 and the last branch.
 */
class ActionLambda(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
    @JvmField val payload: Any?
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // The cast only checks the argument's type; the throwable itself is never used,
                // and null passes because the type is nullable.
                value as Throwable?
                (target as LooperDispatcher).handler.removeCallbacks(payload as RunnableTask)
                return Unit
            }

            1 -> {
                value as Throwable?
                (target as WaiterRegistry).remove(
                    (payload as Waiter).key
                )
                return Unit
            }

            2 -> {
                value as Placeable.PlacementScope
                Placer.placeWithLayer(
                    value,
                    target as Placeable,
                    0L,
                    (payload as LayerNode).layerBlock,
                    2
                )
                return Unit
            }

            3 -> {
                // The incoming DrawScope is only type-checked; the draw block receives the
                // captured payload scope instead.
                value as DrawScope
                (target as LayerRenderer).owner.drawBlock.invoke(payload as DrawScope)
                return Unit
            }

            4 -> {
                // Target takes two arguments: payload is fixed as the first and the call's value
                // becomes the second, which turns it into a one-argument function.
                return (target as (Any?, Any?) -> Any?).invoke(payload, value)
            }

            5 -> {

                val density = target as Density

                @Suppress("UNCHECKED_CAST")
                val block = payload as (Any?) -> Any?

                val scope = value as DrawScope
                // Swap in the density for the duration of the block
                val previous = scope.drawContext.density
                scope.drawContext.density = density
                // Restoring in finally means a throwing block cannot leave this density for
                // later draws.
                try {
                    block.invoke(scope)
                } finally {
                    scope.drawContext.density = previous
                }
                return Unit
            }

            6 -> {

                val packageName = value as String
                // Example: "whitelist" yields target, while any other string such as "all" yields
                // payload; either result may be null.
                return if (packageName == "whitelist") target as String? else payload as String?
            }

            7 -> {


                val context = target as Context

                val restarting = payload as MutableState<Any?>

                val pkgs = value as List<*>
                // An empty list never runs su and counts as failure, as do any exception from exec
                // and a non-zero exit code; waitFor blocks the calling thread until su finishes.
                val success = if (pkgs.isNotEmpty()) {
                    try {
                        // Each package becomes one command through CommandFormatter(18), and the
                        // commands are joined with "; " so that su -c runs them all in one shell.
                        @Suppress("UNCHECKED_CAST")
                        val cmd = arrayOf(
                            "su",
                            "-c",
                            pkgs.joinToString("; ", transform = CommandFormatter(18) as (Any?) -> CharSequence)
                        )
                        Runtime.getRuntime().exec(cmd).waitFor() == 0
                    } catch (ex: Exception) {
                        false
                    }
                } else {
                    false
                }
                // The restart runs off the main thread; its outcome is shown from the main one.
                Handler(Looper.getMainLooper()).post { Toast.makeText(
                    context,
                    if (success) Texts.wrapNumber(
                        pkgs.size,
                        "已通过 Root 重启 ",
                        " 个 App"
                    ) else "未获取 Root 权限，请手动结束并重新打开已勾选 App，或授予 Root 权限后重试。",
                    Toast.LENGTH_LONG
                ).show() }
                // The flag is cleared on this thread right after posting, so it can turn false
                // before the toast appears.
                restarting.value = false
                return Unit
            }

            8 -> {
                // Kinds 8 and 9 ignore the offset and write target into the state; kind 9 also
                // requires target to be a TabKind or null.
                value as Offset?
                (payload as MutableState<Any?>).value = target
                return Unit
            }

            9 -> {
                value as Offset?
                (payload as MutableState<Any?>).value = target as TabKind?
                return Unit
            }

            10 -> {

                val mode = target as Ref.ObjectRef<String>

                @Suppress("UNCHECKED_CAST")
                val packages = payload as LinkedHashSet<String>

                val line = value as String
                // Because the line is trimmed first, blank lines and indented comment lines are
                // skipped as well.
                val s = line.trim()
                if (s.isEmpty() || s.startsWith("#")) {
                    return Unit
                } else {
                    when {
                        // Example: "  mode = ALL " gives "all"; any other value, including an
                        // empty one, gives "whitelist", and a later mode line overwrites an
                        // earlier one.
                        s.startsWith("mode=") ->
                            mode.element = if (s.substringAfter('=')
                                    .trim()
                                    .lowercase(Locale.ROOT) == "all"
                            ) "all" else "whitelist"

                        // Lines matching neither rule are dropped; the LinkedHashSet keeps
                        // first-seen order and ignores duplicates.
                        WhitelistStore.packagePattern.matches(s) -> packages.add(s)
                    }
                    return Unit
                }
            }

            else -> {
                value as DisposableEffectScope
                // This branch is reached for kind 11 and above and for negative kinds.
                val owner = target as LifecycleOwner

                val observer = payload as LifecycleObserver
                owner.lifecycle.addObserver(observer)
                // The returned action is built from the same owner and observer as the registration.
                return DisposeAction(owner, 8, observer)
            }
        }
    }
}
