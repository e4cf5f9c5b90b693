package app.haptics

/** The block observed for [scope]; [kind] names the call site. It reads no state of its own. */
class InvalidateTask(@JvmField val scope: Any?, @JvmField val kind: Int, @JvmField val owner: Any?) : () -> Unit {
    override fun invoke() {}
}
