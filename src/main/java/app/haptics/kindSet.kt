package app.haptics

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ApproachLayoutModifierNode

/** The node kinds the coordinators check: 0x200 marks an approach layout node. */
val Modifier.Node.kindSet: Int
    get() = if (this is ApproachLayoutModifierNode) 0x200 else 0
