package app.semantics

class PropertyMap {
    @JvmField
    var value: Any? = null
}
