package app.graphics

typealias Density = androidx.compose.ui.unit.Density
