package app.haptics

typealias t0_2 = java.util.TreeSet<Any?>

typealias RenderTarget = androidx.compose.ui.graphics.drawscope.DrawScope
