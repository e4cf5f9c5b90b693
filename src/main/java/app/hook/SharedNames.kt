package app.hook

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.jvm.internal.Ref

typealias Q_2 = Ref.ObjectRef<String>
typealias M_2 = (Any?, Any?) -> Any?

fun DrawScope.drawContext(): DrawContext = drawContext
fun DrawContext.getDensity(): Density = density
fun DrawContext.setDensity(value: Density) {
    density = value
}
fun MutableState<Any?>.setValue(value: Any?) {
    this.value = value
}
fun LifecycleOwner.a(): Lifecycle = lifecycle
fun Lifecycle.a(observer: LifecycleObserver) = addObserver(observer)
