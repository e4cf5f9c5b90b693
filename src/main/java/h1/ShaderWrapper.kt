/*
 * Holds a RuntimeShader and forwards float uniforms to it by name.
 */
package h1

import android.graphics.RuntimeShader

class ShaderWrapper(
    @JvmField
    val shader: RuntimeShader,
) {
    fun setFloatUniform(name: String, value: Float) {
        shader.setFloatUniform(name, value)
    }
}
