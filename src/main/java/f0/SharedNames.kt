package f0

import androidx.compose.runtime.CompositionLocal
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode
import androidx.compose.ui.node.currentValueOf

object c_2 {
    /** The value of [local] where [node] sits. */
    @JvmStatic fun s(node: CompositionLocalConsumerModifierNode, local: CompositionLocal<*>): Any? = node.currentValueOf(local)

    @JvmStatic fun P(message: String): Nothing = throw IllegalStateException(message)
}
