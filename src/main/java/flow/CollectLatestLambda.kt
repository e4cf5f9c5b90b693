/*
 * Turns sharing commands into actions on a state flow. START collects the upstream into the owner,
 * STOP does nothing, and a replay reset emits the initial value again, throwing when that value is
 * the NO_VALUE marker.
 */
package flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingCommand

/** Applies each sharing command to the state flow fed by [upstream]. */
class CollectLatestLambda(
    val upstream: Flow<Float?>,
    val owner: StateFlowImpl<Float?>,
    val transform: Float?,
) : suspend (SharingCommand) -> Unit {

    override suspend fun invoke(input: SharingCommand) {
        when (input) {
            // This suspends until the upstream completes, with owner acting as the collector for
            // every value.
            SharingCommand.START -> upstream.collect(owner)
            SharingCommand.STOP -> {}
            SharingCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                val initialValue = transform
                if ((initialValue as Any?) === NO_VALUE) {
                    throw UnsupportedOperationException("MutableStateFlow.resetReplayCache is not supported")
                }
                owner.tryEmit(initialValue)
            }
        }
    }
}
