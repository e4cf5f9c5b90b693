package app.lazylist

/**
 * The changed flags for a restarted call: each parameter slot (three bits from bit 1 on) that
 * reads "static" becomes "same", since a restart cannot know the value is still static.
 */
fun updateChangedFlags(flags: Int): Int = flags and ((flags and 0x12492492) shl 1).inv()
