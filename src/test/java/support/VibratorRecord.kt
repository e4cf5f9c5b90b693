/*
 * Reads Robolectric's vibrator shadow's static segment list by reflection and copies it, so
 * callers hold a snapshot.
 */
package support

import org.robolectric.shadows.ShadowVibrator

/** What the Robolectric phone's vibrator last played, segment by segment. */
object VibratorRecord {
    fun segments(): List<Any?> {
        val field = ShadowVibrator::class.java.getDeclaredField("vibrationEffectSegments")
        field.isAccessible = true
        return (field.get(null) as List<*>).toList()
    }
}
