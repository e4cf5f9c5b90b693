package G0

import androidx.compose.ui.unit.dp

/** Pixels of a dp value. */
fun b_2.W(dp: Float): Float = dp.dp.toPx()
