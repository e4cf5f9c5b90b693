/*
 * Alias for LifecycleOwner, and an observer interface whose onStop simply forwards to its single
 * method d.
 */
package androidx.lifecycle

typealias s_2 = LifecycleOwner

/** A lifecycle observer whose d runs when its owner stops. */
interface e_2 : DefaultLifecycleObserver {
    fun d(owner: s_2)

    override fun onStop(owner: LifecycleOwner) = d(owner)
}
