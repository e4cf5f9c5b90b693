package h1

/** Density, font scale and packed size of the canvas a node draws on. */
class CanvasDrawScope(@JvmField val density: Float, @JvmField val fontScale: Float, @JvmField val size: Long)
