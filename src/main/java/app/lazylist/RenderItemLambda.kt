package app.lazylist

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Restart block for LazyItemProvider.renderItem: renders the captured index and key again.
class RenderItemLambda(
    val owner: LazyItemProvider,
    val index: Int,
    val content: Any?,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit>, Lambda<Unit>(2) {
    override fun invoke(composer: Composer, value: Int) {
        // Setting bit 0 makes the skip check in renderItem fail, so the restart always re-renders
        // the item.
        owner.renderItem(index, content, composer, updateChangedFlags(changedFlags or 1))
    }
}
