package com.talleria.musichaptics

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.haptic.Emit
import app.haptic.MultiActionLambda
import app.telemetry.LogLifecycleObserver

/**
 * The settings app's screen: the in-memory log is restored (and observed by the root), and the
 * root (AppUiBuilder.build, through its restart lambda) is shown.
 */
class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogLifecycleObserver.instance = LogLifecycleObserver(this)
        setContent { Emit(MultiActionLambda(0)) }
    }
}
