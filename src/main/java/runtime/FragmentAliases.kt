package runtime

typealias MutableFloatState = androidx.compose.runtime.MutableFloatState
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
