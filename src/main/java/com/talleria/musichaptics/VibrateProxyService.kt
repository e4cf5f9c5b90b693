package com.talleria.musichaptics

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import h1.ActionRunner

class VibrateProxyService : Service() {
    private val binder: IBinder by lazy(ActionRunner(12, this) as () -> IBinder)

    override fun onBind(intent: Intent?): IBinder = binder

    companion object {
        @JvmStatic
        fun createBinder(service: VibrateProxyService): IBinder = Binder()
    }
}
