package h0

typealias PointerEventPass = androidx.compose.ui.input.pointer.PointerEventPass
typealias PointerIcon = androidx.compose.ui.input.pointer.PointerIcon
