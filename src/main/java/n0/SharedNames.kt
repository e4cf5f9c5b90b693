/*
 * Orders nodes by depth and breaks ties by identity hash. Also supplies a factory for depth maps.
 */
package n0

import app.haptics.E_2

/** Orders layout nodes by depth, then by identity, for the depth-sorted set (kind 1). */
class f0_2(@JvmField val kind: Int) : Comparator<Any?> {
    override fun compare(a: Any?, b: Any?): Int {
        val byDepth = (a as E_2).depth.compareTo((b as E_2).depth)
        return if (byDepth != 0) byDepth else System.identityHashCode(a).compareTo(System.identityHashCode(b))
    }
}

object n_2 {
    /** The lazily built map of nodes by depth. */
    @JvmField
    val e: () -> Any? = { HashMap<Any?, Any?>() }
}
