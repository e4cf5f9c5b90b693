package app.haptics

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

interface SemanticsModifier {
    fun applySemantics(receiver: SemanticsPropertyReceiver)
}
