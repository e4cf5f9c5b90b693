/*
 * A functional interface for a block run with a DrawScopeState and an untyped extra argument.
 */
package app.audio

import graphics.DrawScopeState

fun interface ContentBlock {
    fun invoke(state: DrawScopeState, extra: Any?)
}
