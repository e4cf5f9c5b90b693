package app.semantics

class PropertyHolder(@JvmField val value: Any?)
