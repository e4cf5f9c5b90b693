package app.haptic

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** The hardware profile probe, run as ContextQueryCoroutine's body in this scope. */
@Suppress("UNCHECKED_CAST")
suspend fun CoroutineScope.ContextQuery(context: Context): ProfileResult =
    (ContextQueryCoroutine(context, null) as suspend (CoroutineScope) -> ProfileResult).invoke(this)
