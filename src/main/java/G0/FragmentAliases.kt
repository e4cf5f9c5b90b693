package G0

typealias Density = androidx.compose.ui.unit.Density
