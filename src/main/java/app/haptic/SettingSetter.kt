package app.haptic

import androidx.compose.runtime.MutableState

/**
 * 1-parameter setter: `invoke(value)` stores `value` into the target state.
 * [kind] only selects the expected value type.
 */
internal class SettingSetter(
    private val kind: Int,
    private val target: MutableState<Any?>,
) : (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // A value that does not match the type for kind throws ClassCastException; any kind above
        // 6 is treated as Float.
        when (kind) {
            0, 1, 2 -> target.value = p1 as Float
            3 -> target.value = p1 as app.haptic.AppViewModel
            4 -> target.value = p1 as app.haptic.SelectionState
            5 -> target.value = p1 as Float
            6 -> target.value = p1 as app.haptic.HapticPreset
            else -> target.value = p1 as Float
        }
    }
}
