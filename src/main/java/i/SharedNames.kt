/*
 * Reaches internal members of androidx.collection's scatter map, namely its metadata, key and
 * value arrays, slot search and removal by slot, which the file-level suppression makes callable.
 * It also wraps a scatter set behind add, remove and emptiness calls that report whether anything
 * changed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package i

import androidx.collection.LongSparseArray
import androidx.collection.MutableScatterMap
import androidx.collection.MutableScatterSet
import androidx.collection.emptyScatterMap

typealias y = MutableScatterMap<Any?, Any?>
typealias m_2 = LongSparseArray<Any?>

object F_2 {
    @JvmField
    val a = emptyScatterMap<Any?, Any?>()
}

val y.a: LongArray get() = metadata
val y.b: Array<Any?> get() = keys
val y.c: Array<Any?> get() = values
fun y.d(key: Any?): Int = findInsertIndex(key)
fun y.e(key: Any?): Any? = get(key)
fun y.g(key: Any?): Any? = remove(key)
fun y.h(index: Int): Any? = removeValueAt(index)

/** The scopes kept under one key once there is more than one. */
class C_2 {
    private val set = MutableScatterSet<Any?>()

    fun a(element: Any?): Boolean = set.add(element)

    fun j(element: Any?): Boolean = set.remove(element)

    fun g(): Boolean = set.isEmpty()
}
