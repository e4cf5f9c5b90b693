/*
 * Lends each ripple instance one host view, created on its first request and returned again for
 * later requests by that instance.
 */
package ripple

import android.view.View

/** Hands each ripple instance of [view] its own host view. */
class RippleContainer(@JvmField val view: View) {
    private val hostViews = HashMap<AndroidRippleInstance, RippleHostView>()

    fun getRippleView(instance: AndroidRippleInstance): RippleHostView =
        hostViews.getOrPut(instance) { RippleHostView() }
}

fun createRippleContainer(view: View): RippleContainer = RippleContainer(view)
