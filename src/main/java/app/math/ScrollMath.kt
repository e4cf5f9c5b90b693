package app.math

import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

/** Sizes constrained by packed [Constraints]. */
object ScrollMath {
    fun constrainMain(size: Int, constraints: Long): Int = Constraints(constraints).constrainWidth(size)

    fun constrainCross(size: Int, constraints: Long): Int = Constraints(constraints).constrainHeight(size)
}
