package app.layout

typealias Orientation = androidx.compose.foundation.gestures.Orientation
