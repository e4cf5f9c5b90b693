package app.geometry

typealias Offset = androidx.compose.ui.geometry.Offset
