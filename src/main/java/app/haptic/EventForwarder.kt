/*
 * Adapts a three-argument function call into onEvent on the held DirectDriveState, passing the
 * string, int and boolean through unchanged.
 */
package app.haptic

internal class EventForwarder(
    private val kind: Int,
    private val target: DirectDriveState,
) : (String, Int, Boolean) -> Unit {
    override fun invoke(
        p1: String,
        p2: Int,
        p3: Boolean
    ) {
        // Both branches make the same call, so kind does not change behaviour.
        when (kind) {
            0 -> { target.onEvent(
                p1,
                p2,
                p3
            ) }
            else -> target.onEvent(
                p1,
                p2,
                p3
            )
        }
    }
}
