package app.audio

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material3.RippleDefaults

object U_2 {
    /** The ripple alpha used when no ripple configuration gives one. */
    @JvmField
    val a: RippleAlpha = RippleDefaults.RippleAlpha
}
