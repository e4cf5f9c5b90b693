/*
 * Each handleInteraction call replaces the stored interaction whatever its type. Only this class
 * can change the stored interaction, because its setter is private.
 */
package ripplestate

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.material.ripple.RippleAlpha
import kotlinx.coroutines.CoroutineScope

/** The layer drawn for hover, focus and drag interactions; it keeps the latest one. */
class RippleStateLayer(@JvmField val bounded: Boolean, @JvmField val rippleAlpha: () -> RippleAlpha) {
    var currentInteraction: Interaction? = null
        private set

    fun handleInteraction(interaction: Interaction, scope: CoroutineScope) {
        currentInteraction = interaction
    }
}
