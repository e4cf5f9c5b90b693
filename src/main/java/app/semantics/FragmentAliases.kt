package app.semantics

typealias AccessibilityAction<T> = androidx.compose.ui.semantics.AccessibilityAction<T>
typealias ScrollAxisRange = androidx.compose.ui.semantics.ScrollAxisRange
typealias ScrollRange = androidx.compose.ui.semantics.CollectionInfo
typealias SemanticsNode = androidx.compose.ui.semantics.SemanticsPropertyReceiver
typealias SemanticsEntity = androidx.compose.ui.semantics.SemanticsNode
