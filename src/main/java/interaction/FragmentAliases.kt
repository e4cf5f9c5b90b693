package interaction

typealias Interaction = androidx.compose.foundation.interaction.Interaction
