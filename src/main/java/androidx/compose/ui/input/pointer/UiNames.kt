package androidx.compose.ui.input.pointer

import androidx.compose.ui.Modifier

/**
 * The compiled form's SuspendPointerInputElement(key1, key2, block, default): pointerInput on two
 * keys, [block] being a suspend PointerInputScope block in its compiled (Function2) form.
 */
fun SuspendPointerInputElement(key1: Any?, key2: Any?, block: Any?, default: Int): Modifier =
    Modifier.pointerInput(key1, key2, block as suspend PointerInputScope.() -> Unit)
