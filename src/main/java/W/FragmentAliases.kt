package W

typealias LayerScope = androidx.compose.ui.graphics.GraphicsLayerScope
typealias ShapeOutline = androidx.compose.ui.graphics.Outline
