package alignment

import androidx.compose.ui.layout.AlignmentLine
import app.haptics.LayoutWrapper
import app.haptics.LookaheadDelegateBase

/** The position of [alignmentLine] in the last measure result, or [AlignmentLine.Unspecified]. */
fun calculateAlignment(wrapper: LayoutWrapper, alignmentLine: AlignmentLine): Int =
    wrapper.measureResult.alignmentLines[alignmentLine] ?: AlignmentLine.Unspecified

/** The position of [alignmentLine] in the last lookahead measure result, or [AlignmentLine.Unspecified]. */
fun calculateAlignment(delegate: LookaheadDelegateBase, alignmentLine: AlignmentLine): Int =
    delegate.measureResult.alignmentLines[alignmentLine] ?: AlignmentLine.Unspecified
