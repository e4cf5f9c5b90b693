/*
 * Lets callers that already hold a composer call rememberComposableLambda. The call is wrapped in
 * a composable lambda, which is invoked through its compiled (key, block, composer, changed) form,
 * with tracking on and change word 0.
 */
package L

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda

object u_2 {
    /**
     * The block is kept under key in the slot table, so the same key at the same call site returns
     * the remembered lambda with its block updated.
     */
    private val remembered: @Composable (Int, Any) -> ComposableLambda = { key, block -> rememberComposableLambda(key, true, block) }

    /** rememberComposableLambda, tracked. */
    @JvmStatic fun b(key: Int, block: Any, composer: Composer) = (remembered as (Int, Any, Composer, Int) -> ComposableLambda)(key, block, composer, 0)
}
