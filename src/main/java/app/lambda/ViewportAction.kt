package app.lambda

/** Adds the viewport length to the list it is given; [kind] names the call site and is not read. */
class ViewportAction(@JvmField val kind: Int, @JvmField val length: () -> Float) : (MutableList<Float>) -> Boolean {
    override fun invoke(list: MutableList<Float>): Boolean = list.add(length())
}
