/*
 * Holds a binder that other threads read through a volatile field, null while unbound.
 */
package app.haptic

import android.os.IBinder

/** The hooked side's link to the settings app's VibrateProxyService: its binder while bound. */
class VibrateService {
    @Volatile
    @JvmField
    var binder: IBinder? = null
}
