/*
 * Lets code that names StateFlowImpl use kotlinx's MutableStateFlow directly.
 */
package flow

typealias StateFlowImpl<T> = kotlinx.coroutines.flow.MutableStateFlow<T>
