package app.semantics

import androidx.compose.ui.semantics.SemanticsActions as Actions

object SemanticsActions {
    @JvmField
    val scrollToIndex = Actions.ScrollToIndex

    @JvmField
    val viewportLength = Actions.GetScrollViewportLength
}
