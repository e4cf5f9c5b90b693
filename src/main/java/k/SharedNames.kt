/*
 * Pairs a friction value with a density, and reads the platform's default scroll friction once,
 * when its holder is first used.
 */
package k

/** Fling deceleration of the given scroll friction at a density (MultiHolder kind 17). */
class O_2(@JvmField val friction: Float, @JvmField val density: G0.b_2)

/** The platform's scroll friction (ViewConfiguration's default). */
object a0_2 {
    @JvmField
    val a: Float = android.view.ViewConfiguration.getScrollFriction()
}
