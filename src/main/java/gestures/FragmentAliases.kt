package gestures

typealias PressGestureScope = androidx.compose.foundation.gestures.PressGestureScope
