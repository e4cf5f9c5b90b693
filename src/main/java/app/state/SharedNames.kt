package app.state

typealias MutableFloatState = androidx.compose.runtime.MutableState<Any?>
typealias ScopeState = androidx.compose.runtime.DisposableEffectScope
