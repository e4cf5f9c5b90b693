/*
 * A (Composer, Int) callback whose invoke only calls provider.getItemContent with the stored index
 * and discards the result; the composer and change word are not used.
 */
package app.audio

import androidx.compose.runtime.Composer
import app.lazylist.LazyItemProvider

/** Content of item [index] of [provider]; [kind] names the call site and is not read. */
class ItemContentLambda(
    @JvmField val index: Int,
    @JvmField val kind: Int,
    @JvmField val provider: LazyItemProvider,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        provider.getItemContent(index)
    }
}
