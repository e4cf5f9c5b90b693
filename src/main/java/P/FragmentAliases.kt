package P

typealias ModifierNode = androidx.compose.ui.Modifier.Node
