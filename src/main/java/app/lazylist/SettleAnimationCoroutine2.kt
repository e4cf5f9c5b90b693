package app.lazylist

import androidx.compose.animation.core.spring
import kotlinx.coroutines.CoroutineScope

/**
 * Animates [LazyListState.animationState] of [panelState] to 0 with a spring of stiffness 400 and
 * visibility threshold 0.5.
 */
fun settleAnimationCoroutine2(
    panelState: LazyListState
): suspend CoroutineScope.() -> Unit = {
    // Target value 0f.
    panelState.animationState.animateTo(
        0f,
        spring(stiffness = 400f, visibilityThreshold = 0.5f)
    )
}
