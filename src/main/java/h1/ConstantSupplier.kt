/*
 * Produces a value chosen by kind: empty lists, spring specs, fresh mutable states, byte-line
 * tables or a module status. Each call builds new states and arrays, so a caller that needs a
 * single instance must keep the result.
 */
package h1

import androidx.compose.runtime.mutableStateOf
import app.haptic.BackdropLocals
import app.haptic.IconModeLocals
import app.haptic.TabKind
import com.talleria.musichaptics.MainHook
import m1.SpringSpec

class ConstantSupplier(val kind: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> emptyList<Any?>()
            1 -> SpringSpec.DEFAULT_DAMPING_RATIO
            2 -> kotlin.text.StringBuilder()
            3 -> SpringSpec(20, 0.42f, 22)
            4 -> mutableStateOf(null)
            5 -> emptyList<Any?>()
            6 -> mutableStateOf(false)
            // Same as kind 3 except for the first argument, 22 instead of 20.
            7 -> SpringSpec(22, 0.42f, 22)
            8 -> mutableStateOf(TabKind.CONSOLE)
            9 -> {
                @Suppress("UNUSED_VARIABLE")
                val backdropLocal = BackdropLocals.LocalBackdrop
                null
            }
            10 -> emptyList<Any?>()
            11 -> Unit
            // Builds 256 ASCII byte lines, one per index, of "G", the index and a newline.
            12 -> Array(256) {
                val value = "G" + it + "\n"
                value.toByteArray(Charsets.US_ASCII)
            }
            13 -> Array(201) {
                // Each index becomes two-digit lowercase hex, so 10 yields the bytes of G0x0a plus
                // a newline, for indexes 0 through 200.
                String.format("G0x%02x\n", it).toByteArray(Charsets.US_ASCII)
            }
            14 -> MainHook.moduleStatus()
            else -> {
                @Suppress("UNUSED_VARIABLE")
                val iconModeLocal = IconModeLocals.IsLightIconsMode
                false
            }
        }
    }
}
