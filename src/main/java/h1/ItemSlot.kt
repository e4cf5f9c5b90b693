/*
 * Declares a single lookup from a string key to a ShaderWrapper.
 */
package h1

/** Gives the shader for [key], built from [fallback] the first time. */
interface ItemSlot {
    fun resolve(key: String, fallback: String): ShaderWrapper
}
