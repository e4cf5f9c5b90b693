package Y

typealias DrawScope = androidx.compose.ui.graphics.drawscope.DrawScope
