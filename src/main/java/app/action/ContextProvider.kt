/*
 * A single-method source of a Context, which returns null while no context can be found yet.
 */
package app.action

import android.content.Context

/** Where a hook session looks for an app context before its Application hooks have fired. */
interface ContextProvider {
    fun findContext(): Context?
}
