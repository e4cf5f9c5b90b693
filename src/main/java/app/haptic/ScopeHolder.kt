/*
 * Holds one CoroutineScope as a read-only property, with no other behavior.
 */
package app.haptic

import kotlinx.coroutines.CoroutineScope

class ScopeHolder(val scope: CoroutineScope)
