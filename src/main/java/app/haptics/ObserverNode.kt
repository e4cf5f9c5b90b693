package app.haptics

import androidx.compose.ui.node.ObserverModifierNode

/** A node that observes the state its effects read; a change needs no handling of its own here. */
interface ObserverNode : ObserverModifierNode {
    override fun onObservedReadsChanged() {}
}
