package h0

import android.view.MotionEvent

/** Receives the touch events of an interop view. */
class TouchOwner(@JvmField val onTouchEvent: (MotionEvent) -> Boolean)
