package app.ui

import android.graphics.Matrix
import android.graphics.RenderNode
import androidx.compose.ui.semantics.SemanticsConfiguration
import app.haptics.SkipTracker
import app.semantics.SemanticsEntity

typealias HumRunnable = RenderNode

fun HumRunnable.transform(matrix: Matrix) = getMatrix(matrix)

val SemanticsEntity.node: SemanticsConfiguration get() = config

fun SkipTracker.canSkip() = skipping

fun SkipTracker.skip() = skipToGroupEnd()
