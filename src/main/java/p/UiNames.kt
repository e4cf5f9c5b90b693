/*
 * Adapts Compose layout building blocks for callers that pass the Composer and changed flags by
 * hand. It covers arrangements, the row, column and box measure policies, an empty Box, the
 * maximum width of a constraints scope and a row weight. The row and column policies are
 * composables held in lambdas and cast to function types with explicit parameters, while the box
 * policy and arrangements are plain calls.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package p

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

/**
 * maxWidth is a Dp, and a() returns its raw float, so unbounded width constraints give
 * Float.POSITIVE_INFINITY rather than a finite number.
 */
typealias q_2 = BoxWithConstraintsScope

/** The scope's maximum width in dp. */
fun q_2.a(): Float = maxWidth.value

object i_2 {
    @JvmField val a = Arrangement.Start
    @JvmField val c = Arrangement.Top
    @JvmField val e = Arrangement.SpaceBetween
    /**
     * The float is read as dp, so g(8f) puts 8.dp between neighbouring children.
     */
    @JvmStatic fun g(space: Float) = Arrangement.spacedBy(space.dp)
}

/** Row's measure policy. */
object I_2 {
    private val policy: @Composable (Arrangement.Horizontal, Alignment.Vertical) -> MeasurePolicy = { arrangement, alignment -> rowMeasurePolicy(arrangement, alignment) }

    /**
     * The caller's changed bits pass through unchanged, so they must describe these two arguments
     * in the order given.
     */
    @JvmStatic
    fun a(arrangement: Arrangement.Horizontal, alignment: Alignment.Vertical, composer: Composer, changed: Int) =
        (policy as (Arrangement.Horizontal, Alignment.Vertical, Composer, Int) -> MeasurePolicy)(arrangement, alignment, composer, changed)
}

/** Column's measure policy. */
object r_2 {
    private val policy: @Composable (Arrangement.Vertical, Alignment.Horizontal) -> MeasurePolicy = { arrangement, alignment -> columnMeasurePolicy(arrangement, alignment) }

    @JvmStatic
    fun a(arrangement: Arrangement.Vertical, alignment: Alignment.Horizontal, composer: Composer, changed: Int) =
        (policy as (Arrangement.Vertical, Alignment.Horizontal, Composer, Int) -> MeasurePolicy)(arrangement, alignment, composer, changed)
}

/** Box: an empty one with a modifier (a), and the measure policy of one with content (e). */
object m_2 {
    private val box: @Composable (Modifier) -> Unit = { modifier -> Box(modifier) }

    /**
     * Unlike the policy wrappers, this passes the caller's changed flags straight to Box.
     */
    @JvmStatic fun a(modifier: Modifier, composer: Composer, changed: Int) = (box as ComposableLambda).invoke(modifier, composer, changed)

    /**
     * Not composable, so it needs no Composer. maybeCachedBoxMeasurePolicy can return a shared
     * instance for common alignment settings.
     */
    @JvmStatic fun e(alignment: Alignment, propagateMinConstraints: Boolean) = maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

/**
 * Uses RowScopeInstance so that weight can be called outside a Row's content lambda, but the
 * modifier only takes effect on a Row's child.
 */
object K_2 {
    /** weight(1f) in a row. */
    @JvmStatic fun a(): Modifier = with(RowScopeInstance) { Modifier.weight(1f) }
}
