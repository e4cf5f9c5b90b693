package flow

import kotlinx.coroutines.flow.first as flowFirst

typealias Flow<T> = kotlinx.coroutines.flow.Flow<T>
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
typealias SharingCommand = kotlinx.coroutines.flow.SharingCommand
typealias StateFlowImpl<T> = kotlinx.coroutines.flow.MutableStateFlow<T>

suspend fun <T> Flow<T>.first(predicate: suspend (T) -> Boolean): T = flowFirst(predicate)
