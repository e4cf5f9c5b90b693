/*
 * Caches RuntimeShader wrappers by key. The first request for a key compiles its source, and later
 * requests return that wrapper even if they pass different source.
 */
package androidx.lifecycle

import android.graphics.RuntimeShader
import h1.ShaderWrapper

/** Shaders by key, each built once from its source; [kind] names the cache. */
class N_2(@JvmField val kind: Int) {
    @JvmField
    val c = HashMap<String, ShaderWrapper>()

    fun f(key: String, source: String): ShaderWrapper = c.getOrPut(key) { ShaderWrapper(RuntimeShader(source)) }
}
