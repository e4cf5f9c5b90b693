package app.scroll2

class DrawRequest(
    @JvmField val source: Any?,
    @JvmField val style: Any?,
    @JvmField val mode: Int,
    @JvmField val flags: Int,
    @JvmField val key: Any?,
)
