package f0

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf

object c_2 {
    /** The value of [local] where [node] sits. */
    @JvmStatic fun s(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<*>): Any? = node.currentValueOf(local)

    @JvmStatic fun P(message: String): Nothing = throw IllegalStateException(message)

    private val scrollState: @Composable () -> ScrollState = { rememberScrollState() }

    /** rememberScrollState(). */
    @JvmStatic fun F(composer: Composer): ScrollState = (scrollState as (Composer, Int) -> ScrollState)(composer, 0)

    @JvmStatic fun R(modifier: Modifier, state: ScrollState) = modifier.verticalScroll(state)
}
