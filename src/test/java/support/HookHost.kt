/*
 * Calls into the module the way the hook framework would. load reads the entry class name and
 * calls its handleLoadPackage, while the other calls go through XposedBridge.callThrough so the
 * module's hooks on Application and AudioTrack run. beats and the two converters make the PCM that
 * write feeds to the hooked tracks.
 */
package support

import android.app.Application
import android.media.AudioAttributes
import android.media.AudioFormat
import android.media.AudioTrack
import de.robv.android.xposed.IXposedHookLoadPackage
import de.robv.android.xposed.XposedBridge
import de.robv.android.xposed.callbacks.XC_LoadPackage
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.sin

/** Plays the hook framework's part for the example and the tests, through the stand-in bridge. */
object HookHost {
    /** Loads the entry class named in assets/xposed_init into [packageName]'s process. */
    fun load(packageName: String) {
        // The file holds the entry class name; trim drops the trailing newline.
        val entry = File("src/main/assets/xposed_init").readText().trim()
        // Throws unless the class has a public no-argument constructor and implements
        // IXposedHookLoadPackage.
        val module = Class.forName(entry).getDeclaredConstructor().newInstance() as IXposedHookLoadPackage
        // Every package is loaded with the test's own class loader.
        module.handleLoadPackage(XC_LoadPackage.LoadPackageParam(packageName, HookHost::class.java.classLoader))
    }

    /** Application.onCreate of the app, run through its hooks. */
    fun startApplication(app: Application) {
        XposedBridge.callThrough(Application::class.java.getDeclaredMethod("onCreate"), app)
    }

    fun newTrack(sampleRate: Int, channelMask: Int, encoding: Int): AudioTrack {
        // Taken by reflection so construction can go through callThrough and reach any hooks on
        // the constructor.
        val constructor = AudioTrack::class.java.getConstructor(
            AudioAttributes::class.java, AudioFormat::class.java, Int::class.java, Int::class.java, Int::class.java,
        )
        val format = AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask).setEncoding(encoding).build()
        val track = XposedBridge.callThrough(
            constructor, null, AudioAttributes.Builder().build(), format, 65536, AudioTrack.MODE_STREAM, 0,
        ) as AudioTrack
        // Started before any write is made.
        track.play()
        return track
    }

    fun write(track: AudioTrack, data: Any, offset: Int, size: Int): Int {
        // Picks the overload by data type; anything that is not one of the three arrays falls to
        // the ByteBuffer overload.
        val method = when (data) {
            is ShortArray -> AudioTrack::class.java.getMethod("write", ShortArray::class.java, Int::class.java, Int::class.java)
            is ByteArray -> AudioTrack::class.java.getMethod("write", ByteArray::class.java, Int::class.java, Int::class.java)
            is FloatArray -> AudioTrack::class.java.getMethod("write", FloatArray::class.java, Int::class.java, Int::class.java, Int::class.java)
            else -> AudioTrack::class.java.getMethod("write", ByteBuffer::class.java, Int::class.java, Int::class.java)
        }
        // The float overload also takes a write mode, and the ByteBuffer overload has no offset,
        // so offset is ignored there.
        val args: Array<Any?> = when (data) {
            is FloatArray -> arrayOf(data, offset, size, AudioTrack.WRITE_BLOCKING)
            is ByteBuffer -> arrayOf(data, size, AudioTrack.WRITE_BLOCKING)
            else -> arrayOf(data, offset, size)
        }
        return XposedBridge.callThrough(method, track, *args) as Int
    }

    fun pause(track: AudioTrack) {
        XposedBridge.callThrough(AudioTrack::class.java.getMethod("pause"), track)
    }

    /**
     * Mono music-like PCM in [-1, 1]: a kick (60 Hz, fast decay) every [beatMs], a snare-like
     * noise burst half-way between kicks, over a quiet pad.
     */
    fun beats(sampleRate: Int, seconds: Double, beatMs: Int = 500): FloatArray {
        // A fixed seed, so the snare noise is the same on every run.
        val random = java.util.Random(7)
        // Beat length in samples: 48000 * 500 / 1000 = 24000.
        val beat = sampleRate * beatMs / 1000
        return FloatArray((sampleRate * seconds).toInt()) { i ->
            val t = (i % beat).toDouble() / sampleRate
            // Shifted by half a beat, so the snare's envelope restarts midway between kicks.
            val tSnare = ((i + beat / 2) % beat).toDouble() / sampleRate
            // exp(-18t) has fallen to about 0.17 by 0.1 s into a beat.
            val kick = 0.8 * sin(2 * PI * 60 * t) * exp(-t * 18)
            val snare = 0.35 * (random.nextDouble() * 2 - 1) * exp(-tSnare * 40)
            val pad = 0.02 * sin(2 * PI * 440 * i / sampleRate)
            (kick + snare + pad).toFloat()
        }
    }

    /**
     * Output index it reads mono[it / channels], so with 2 channels each sample appears twice; 0.5
     * becomes 16383.
     */
    fun toShorts(mono: FloatArray, channels: Int) = ShortArray(mono.size * channels) { (mono[it / channels] * 32767).toInt().toShort() }

    fun toBytes16(mono: FloatArray, channels: Int): ByteArray {
        val shorts = toShorts(mono, channels)
        // Little-endian, low byte first: 16383 (0x3FFF) gives 0xFF and then 0x3F.
        return ByteArray(shorts.size * 2) { if (it % 2 == 0) shorts[it / 2].toByte() else (shorts[it / 2].toInt() shr 8).toByte() }
    }
}
