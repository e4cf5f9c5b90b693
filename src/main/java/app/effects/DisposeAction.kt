package app.effects

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Kind 8: undoes a lifecycle registration when the effect leaves the composition. */
class DisposeAction(
    @JvmField val owner: LifecycleOwner,
    @JvmField val kind: Int,
    @JvmField val observer: LifecycleObserver,
) : DisposableEffectResult {
    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
