package app.ui

import android.graphics.Matrix
import android.graphics.RenderNode
import androidx.compose.runtime.Composer
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsNode

typealias HumRunnable = RenderNode

fun HumRunnable.transform(matrix: Matrix) = getMatrix(matrix)

val SemanticsNode.node: SemanticsConfiguration get() = config

fun Composer.canSkip() = skipping

fun Composer.skip() = skipToGroupEnd()
