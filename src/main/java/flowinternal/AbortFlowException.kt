package flowinternal

import kotlinx.coroutines.CancellationException

/** Ends a collection early; [owner] lets the collector that threw it recognise its own abort. */
class AbortFlowException(@JvmField val owner: Any) :
    CancellationException("Flow was aborted, no more elements needed")
