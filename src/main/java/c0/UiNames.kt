package c0

typealias e_2 = androidx.compose.ui.graphics.vector.ImageVector
