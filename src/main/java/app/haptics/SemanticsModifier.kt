package app.haptics

import app.semantics.SemanticsNode

interface SemanticsModifier {
    fun applySemantics(receiver: SemanticsNode)
}
