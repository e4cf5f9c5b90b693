package com.talleria.musichaptics

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Log
import app.haptic.HapticEngine
import h1.ActionRunner

/**
 * Vibrates for hooked apps on the settings app's own Vibrator: a hooked app binds to it
 * (VibrateProxyConnection) and sends each waveform as a [VIBRATE] transaction.
 */
class VibrateProxyService : Service() {
    @Suppress("UNCHECKED_CAST")
    private val binder: IBinder by lazy(ActionRunner(12, this) as () -> IBinder)

    override fun onBind(intent: Intent?): IBinder = binder

    internal fun vibrator(): Vibrator? = HapticEngine.vibratorOf(this)

    companion object {
        const val DESCRIPTOR = "com.talleria.musichaptics.IVibrateProxy"

        /** Timings (long[]), amplitudes (int[]) and whether to use the default amplitude (int 0/1). */
        const val VIBRATE = IBinder.FIRST_CALL_TRANSACTION

        @JvmStatic
        fun createBinder(service: VibrateProxyService): IBinder = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                if (code != VIBRATE) return super.onTransact(code, data, reply, flags)
                data.enforceInterface(DESCRIPTOR)
                val timings = data.createLongArray() ?: return false
                val amplitudes = data.createIntArray() ?: return false
                val useDefault = data.readInt() != 0
                val effect = if (useDefault || timings.size != amplitudes.size) {
                    VibrationEffect.createOneShot(timings.sum().coerceAtLeast(1L), VibrationEffect.DEFAULT_AMPLITUDE)
                } else {
                    VibrationEffect.createWaveform(timings, amplitudes, -1)
                }
                runCatching { service.vibrator()?.vibrate(effect) }.onFailure { Log.w("VibrateProxy", "vibrate failed: ${it.message}") }
                reply?.writeNoException()
                return true
            }
        }

        /** Sends one waveform over a proxy [binder]; false when the transaction fails. */
        @JvmStatic
        fun send(binder: IBinder, timings: LongArray, amplitudes: IntArray, useDefaultAmplitude: Boolean): Boolean {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            return try {
                data.writeInterfaceToken(DESCRIPTOR)
                data.writeLongArray(timings)
                data.writeIntArray(amplitudes)
                data.writeInt(if (useDefaultAmplitude) 1 else 0)
                binder.transact(VIBRATE, data, reply, 0)
            } catch (e: Exception) {
                false
            } finally {
                data.recycle()
                reply.recycle()
            }
        }
    }
}
