package app.haptics

typealias CompositionLocalConsumerNode = androidx.compose.ui.node.CompositionLocalConsumerModifierNode
typealias TraversableNode = androidx.compose.ui.node.TraversableNode
typealias TraversalDecision = androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction
typealias SkipTracker = androidx.compose.runtime.Composer
