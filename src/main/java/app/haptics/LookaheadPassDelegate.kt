package app.haptics

import androidx.compose.ui.layout.AlignmentLine

/** The lookahead pass of one layout node, measured and placed through [innerCoordinator]. */
class LookaheadPassDelegate(
    @JvmField val nodeDelegate: LayoutNodeLayoutDelegate,
    private val innerCoordinator: LayoutWrapper,
) {
    /** How the parent uses this node: 3 when it measures it in its measure block. */
    @JvmField
    var measuredByParent = 0

    @JvmField
    val alignmentLines = AlignmentLines()

    fun innerCoordinator(): LayoutWrapper = innerCoordinator

    /** Asks for the node's lookahead placement to be done again. */
    fun replace() {
        nodeDelegate.lookaheadLayoutPending = true
    }

    /** Lays the children out again, which brings the alignment lines up to date. */
    fun layoutChildren() {
        alignmentLines.dirty = false
    }

    /** The alignment lines the children reported, and how the parent used them. */
    class AlignmentLines {
        @JvmField
        var usedDuringParentMeasurement = false

        @JvmField
        var usedDuringParentLayout = false

        @JvmField
        var dirty = true

        @JvmField
        val alignmentLineMap = HashMap<AlignmentLine, Int>()
    }
}
