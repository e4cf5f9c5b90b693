package app.scroll

fun interface ScrollOffsetProvider {
    fun invoke(): Any?
}
