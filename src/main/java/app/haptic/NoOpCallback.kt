package app.haptic

// Function1 that ignores its argument and returns null.
private object NoOpCallback : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = null
}
