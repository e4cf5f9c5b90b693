/*
 * Top-level helpers that build a mutable property reference through Kotlin's reflection factory,
 * pair a string with a wrapped Long, and log a warning.
 */
package app.haptic

import android.util.Log
import kotlin.reflect.KMutableProperty1

fun mutableProperty(clz: Class<*>, name: String, getSigJni: String, setter: Int): KMutableProperty1<*, *> = kotlin.jvm.internal.Reflection.mutableProperty1(kotlin.jvm.internal.MutablePropertyReference1Impl(clz, name, getSigJni, setter))

fun namedLongPair(t: String, u: Long): Pair<String, W.v_2> = t to W.v_2(u)

/**
 * Throws ClassCastException for any non-null value; null passes silently.
 */
fun requireNull(value: Any?) { if (value != null) { throw ClassCastException() } }

fun logWarning(key: String, msg: String, tag: String) { Log.w(tag, key + msg) }
