package app.scroll

import androidx.compose.ui.layout.MeasureScope

class ScrollBehavior(@JvmField val scope: MeasureScope)
