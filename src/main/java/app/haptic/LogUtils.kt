package app.haptic

object LogUtils {
    @JvmStatic
    fun log(prefix: String, message: String?, tag: String) = HookLog.report(prefix, message, tag)
}
