package app.semantics

import androidx.compose.ui.semantics.SemanticsProperties as Properties

object PropertyKeys {
    @JvmField
    val SortKey = Properties.TraversalIndex
}
