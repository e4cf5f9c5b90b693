package app.haptics

import android.content.Context
import android.content.Intent

object HapticSupport {
    /** The refresh action each hooked app's RefreshReceiver listens for. */
    const val ACTION_REFRESH = "com.example.musichaptics.ACTION_REFRESH_CONFIG"

    /** The engine's native library; none ships, so this throws and the JVM engine does the work. */
    @JvmStatic
    fun loadNativeLibrary(context: Context) {
        System.loadLibrary("musichaptics")
    }

    /** Asks each of the packages (their hooked sessions) to reload the saved settings. */
    @JvmStatic
    fun sendRefreshBroadcasts(context: Context, packages: List<String>) {
        for (packageName in packages) {
            context.sendBroadcast(Intent(ACTION_REFRESH).setPackage(packageName))
        }
    }
}
