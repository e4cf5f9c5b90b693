/*
 * A BroadcastReceiver that ignores the intent's contents and calls onRefresh once for each
 * broadcast it receives, on whatever thread onReceive runs on.
 */
package app.audio.track

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/** Receives the settings app's refresh action in the hooked app and runs onRefresh. */
class RefreshReceiver(private val onRefresh: () -> Any?) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        onRefresh()
    }
}
