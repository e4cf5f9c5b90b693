package app.node

import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope

abstract class ScrollBase : Modifier.Node() {
    open fun autoInvalidates(): Boolean = true

    override val shouldAutoInvalidate: Boolean
        get() = autoInvalidates()

    fun nodeScope(): CoroutineScope = coroutineScope
}
