/*
 * Four two-argument callbacks, selected by kind and shared as ready-made instances in the
 * companion. They compare semantics nodes by sort key, skip a composable group, copy a
 * RenderNode's matrix and copy a View's matrix into a target Matrix.
 */
package app.ui

import android.graphics.Matrix
import android.graphics.RenderNode
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.ui.semantics.SemanticsNode
import app.semantics.PropertyKeys
import kotlin.jvm.internal.Lambda

class LayoutFunction(arity: Int, private val kind: Int) : Lambda<Any>(
    arity
), Function2<Any, Any, Any> {
    override fun invoke(first: Any, second: Any): Any {
        return when (kind) {
            0 -> {
                val startNode = first as SemanticsNode
                val endNode = second as SemanticsNode
                // A missing key counts as SortKeys.START for the first node but SortKeys.END for
                // the second, and the compareTo result is returned unchanged.
                startNode.config.getOrElse(PropertyKeys.SortKey, SortKeys.START).compareTo(
                    endNode.config.getOrElse(PropertyKeys.SortKey, SortKeys.END)
                )
            }
            1 -> {
                val composer = first as Composer
                // Only the low two bits matter: a value of 6 gives 2 and skips if the composer is
                // skipping, while 7 gives 3 and does nothing.
                if (((second as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val renderNode = first as RenderNode
                val matrix = second as Matrix
                renderNode.getMatrix(matrix)
                Unit
            }
            else -> {
                val view = first as View
                val target = second as Matrix
                target.set(view.matrix)
                Unit
            }
        }
    }

    /**
     * One instance per kind, all of arity 2, so callers can reuse them without allocating.
     */
    companion object {
        @JvmField
        val LAMBDA_A = LayoutFunction(2, 0)

        @JvmField
        val LAMBDA_B = LayoutFunction(2, 1)

        @JvmField
        val LAMBDA_C = LayoutFunction(2, 2)

        @JvmField
        val LAMBDA_D = LayoutFunction(2, 3)
    }
}
