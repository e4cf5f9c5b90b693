package app.draw

typealias DrawingScope = androidx.compose.ui.graphics.drawscope.DrawScope
