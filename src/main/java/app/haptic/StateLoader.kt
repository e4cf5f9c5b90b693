/*
 * Reads device state and publishes it to UI state holders; as a suspend function of CoroutineScope
 * it can be launched directly, and invoke ignores the scope and runs load, which queries on the IO
 * dispatcher, writes the three value states, then clears the busy flag.
 */
package app.haptic

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Queries the device state on the IO dispatcher, publishes it to the UI
 * states and then clears the busy flag.
 */
internal class StateLoader(
    private val context: Context,
    private val enabledState: MutableState<Boolean>,
    private val labelState: MutableState<String>,
    private val versionState: MutableState<String>,
    private val busyState: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    /** The form HardwareRecheckAction launches. */
    constructor(
        context: Context,
        enabledState: MutableState<Boolean>,
        labelState: MutableState<String>,
        versionState: MutableState<String>,
        busyState: MutableState<Boolean>,
        completion: Continuation<*>?,
    ) : this(context, enabledState, labelState, versionState, busyState)

    override suspend fun invoke(scope: CoroutineScope) = load()

    suspend fun load() {
        // withContext resumes on the caller's dispatcher, so the state writes below run there, not
        // on IO.
        val profileResult = withContext(Dispatchers.IO) { ContextQuery(context) }
        enabledState.value = profileResult.rootGranted
        labelState.value = profileResult.profileId
        versionState.value = profileResult.fingerprint
        // Cleared last so observers of busy see all three values set; if the query throws, busy
        // stays set.
        busyState.value = false
    }
}
