package app.ui

import android.view.View
import h0.PointerIconService

/** A pointer icon service that shows its icons on [view]. */
class PointerIconHolder(@JvmField val view: View) : PointerIconService
