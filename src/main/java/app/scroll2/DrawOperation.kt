package app.scroll2

fun interface DrawOperation {
    fun execute(request: DrawRequest): Outcome

    class Outcome(@JvmField val result: Any?)
}
