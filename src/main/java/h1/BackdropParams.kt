/*
 * Mutable parameter block handed to the effects callback of BackdropEffectNode. draw fills
 * density, font scale, size and layout direction, and the callback sets radius and shape. As a
 * Density, it lets the callback convert units with the current density.
 */
package h1

import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.lifecycle.N_2

class BackdropParams(
    @JvmField
    val owner: BackdropEffectNode,
) : ItemSlot, Density {
    override var density: Float = 1.0f

    override var fontScale: Float = 1.0f

    // packed value of an unspecified size
    @JvmField
    var size: Long = 9205357640488583168L

    var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    @JvmField
    var radius: Float = 0f

    @JvmField
    var shape: Outline? = null

    @JvmField
    val shaderCache = N_2(1)

    override fun resolve(key: String, fallback: String): ShaderWrapper = shaderCache.f(key, fallback)
}
