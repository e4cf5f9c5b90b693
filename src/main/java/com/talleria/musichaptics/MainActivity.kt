package com.talleria.musichaptics

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.haptic.Emit
import app.haptic.HapticEffect
import app.haptic.MultiActionLambda
import app.telemetry.LogLifecycleObserver
import app.control.HapticController

/**
 * The settings app's screen: the in-memory log is restored and observed, the UI haptics get the
 * device's vibrator, and the root (AppUiBuilder.build, through its restart lambda) is shown.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogLifecycleObserver.instance = LogLifecycleObserver(this)
        HapticEffect.feedback = HapticController(this).feedback
        setContent { Emit(MultiActionLambda(0)) }
    }
}
