package app.semantics

object DrawHelper {
    fun applyProperty(map: PropertyMap, value: Any?) {
        map.value = value
    }
}
