package A

typealias DrawTransform = androidx.compose.ui.graphics.drawscope.DrawTransform
