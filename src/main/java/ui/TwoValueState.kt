/*
 * current() returns the stored value only and never reads target.
 */
package ui

import androidx.compose.runtime.State

/** A current value and the target it moves to. */
class TwoValueState(@JvmField var currentValue: Any?, @JvmField val target: State<Any?>) {
    fun current(): Any? = currentValue
}
