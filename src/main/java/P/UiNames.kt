/*
 * Gives the empty Modifier, a few standard Alignment values and Modifier.then short names. It also
 * exposes materialize, which uses the given composer to resolve a modifier's composed elements
 * into plain ones, for code that builds layouts without the usual composable calls.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package P

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object i_2 {
    /** The empty Modifier. */
    @JvmField val a = Modifier
}

object a_2 {
    @JvmField val h = Alignment.Center
    @JvmField val m = Alignment.Top
    @JvmField val n = Alignment.CenterVertically
    @JvmField val p = Alignment.Start
    @JvmField val q = Alignment.CenterHorizontally
}

object m_2 {
    @JvmStatic fun d(composer: Composer, modifier: Modifier) = composer.materialize(modifier)
}

/**
 * Order matters: receiver elements come before other's, so other's effects apply inside the
 * receiver's.
 */
fun Modifier.c(other: Modifier) = then(other)
