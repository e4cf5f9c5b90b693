package app.semantics

import androidx.compose.ui.semantics.SemanticsProperties as Properties

object SemanticsProperties {
    @JvmField
    val isGroup = Properties.IsTraversalGroup

    @JvmField
    val indexForKey = Properties.IndexForKey

    @JvmField
    val verticalScrollAxisRange = Properties.VerticalScrollAxisRange

    @JvmField
    val horizontalScrollAxisRange = Properties.HorizontalScrollAxisRange

    @JvmField
    val scrollRange = Properties.CollectionInfo
}
