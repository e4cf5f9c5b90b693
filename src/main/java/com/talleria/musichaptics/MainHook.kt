package com.talleria.musichaptics

import android.app.Activity
import android.app.Application
import android.content.Context
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import app.action.ContextProvider
import app.audio.track.AudioTrackHook
import app.audio.track.HookInstaller
import app.haptic.HookEntry
import app.haptic.WhitelistStore
import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XC_MethodHook
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.callbacks.XC_LoadPackage
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

/**
 * The hook module's entry (assets/xposed_init), loaded by the hook framework into each app. In
 * the module's own package it hooks the app's moduleStatus to report the module active; in a
 * package of the saved scope it starts one HookInstaller session with its Application and
 * AudioTrack hooks; other apps stay unhooked.
 */
class MainHook : IXposedHookLoadPackage {
    override fun handleLoadPackage(lpparam: XC_LoadPackage.LoadPackageParam) {
        val packageName = lpparam.packageName
        if (packageName == MODULE_PACKAGE) {
            val status = lpparam.classLoader.loadClass(MainHook::class.java.name).getDeclaredMethod("moduleStatus")
            XposedBridge.hookMethod(status, object : XC_MethodHook() {
                override fun beforeHookedMethod(param: MethodHookParam) {
                    param.result = true
                }
            })
            return
        }
        val whitelist = WhitelistStore()
        if (!whitelist.isInScope(packageName)) return
        val installer = HookInstaller(Companion, packageName, whitelist)
        if (sessions.putIfAbsent(packageName, installer) != null) return
        installer.workerThread.start()
        installer.handler = Handler(installer.workerThread.looper)
        val resolved = installer.contextResolved
        HookInstaller.hookApplicationMethod(installer, Application::class.java, resolved, "attach", Context::class.java)
        HookInstaller.hookApplicationMethod(installer, Application::class.java, resolved, "onCreate")
        AudioTrack::class.java.declaredConstructors.forEach { XposedBridge.hookMethod(it, AudioTrackHook(installer, 0)) }
        AudioTrack::class.java.declaredMethods
            .filter { it.name == "write" && it.parameterTypes.firstOrNull() in WRITE_INPUTS }
            .forEach { XposedBridge.hookMethod(it, AudioTrackHook(installer, 1)) }
        for (name in listOf("pause", "stop", "release")) {
            HookInstaller.hookAllMethodsNamed(AudioTrack::class.java, installer, name, installer.installerTask)
        }
        if (packageName in CHART_PACKAGES) {
            XposedBridge.hookMethod(Activity::class.java.getDeclaredMethod("onCreate", Bundle::class.java), HookEntry(installer))
        }
    }

    companion object : ContextProvider {
        const val MODULE_PACKAGE = "com.talleria.musichaptics"

        /** The rhythm game whose chart controller starts with its first activity. */
        @JvmField
        val CHART_PACKAGES = setOf("quad.phira")

        private val WRITE_INPUTS = setOf(ByteArray::class.java, ShortArray::class.java, FloatArray::class.java, ByteBuffer::class.java)

        private val sessions = ConcurrentHashMap<String, HookInstaller>()

        /** False unless the hook framework, loading the module into its own app, hooked it to return true. */
        @JvmStatic
        fun moduleStatus(): Boolean = false

        /** The process's Application, before any hook has seen a context. */
        @JvmStatic
        override fun findContext(): Context? = runCatching {
            Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
        }.getOrNull()
    }
}
