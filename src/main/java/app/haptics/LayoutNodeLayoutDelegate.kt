/*
 * Holds plain per-node flags for measure and layout, plus the lookahead delegate while the node is
 * in a lookahead scope.
 */
package app.haptics

/** Measure and layout state of a layout node. */
class LayoutNodeLayoutDelegate {
    /** 2 while the parent measures. */
    @JvmField
    var layoutState = 0

    @JvmField
    var lookaheadLayoutPending = false

    @JvmField
    var lookaheadLayoutPendingForAlignment = false

    /** Present while the node is in a lookahead scope. */
    @JvmField
    var lookaheadPassDelegate: LookaheadPassDelegate? = null
}
