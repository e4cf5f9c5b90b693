package node

import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.invalidateDraw as libInvalidateDraw

fun DrawModifierNode.invalidateDraw() = libInvalidateDraw()
