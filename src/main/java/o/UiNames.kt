/*
 * Names MutableInteractionSource and gives a factory that creates a new one per call.
 */
package o

import androidx.compose.foundation.interaction.MutableInteractionSource

typealias i_2 = MutableInteractionSource

fun i_2(): i_2 = MutableInteractionSource()
