package app.core

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

typealias ResumableTask = CancellableContinuation<Unit>

@OptIn(ExperimentalCoroutinesApi::class)
fun ResumableTask.resumeOn(dispatcher: CoroutineDispatcher, value: Unit) = with(this) { dispatcher.resumeUndispatched(value) }
