package app.core

/** Kind 18: the root shell command that restarts one package (force-stop, then its launcher). */
class CommandFormatter(private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(packageName: Any?): CharSequence =
        "am force-stop $packageName && monkey -p $packageName -c android.intent.category.LAUNCHER 1"
}
