package collection

typealias MutableObjectList<E> = androidx.collection.MutableObjectList<E>
