package com.talleria.musichaptics

import java.io.File
import java.io.FileOutputStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import kotlin.math.min

object RootHapticServer {
    /** /sys/... or /dev/... only, no traversal, no shell metachars */
    val allowedPathPattern = Regex("^/(sys|dev)/[A-Za-z0-9_/.\\-]+$")

    /** Open a vibrator node for repeated writes; null if it does not exist / cannot open —
     *  the corresponding write is then a no-op. */
    fun openNodeStream(path: String?): FileOutputStream? {
        // Checked first so FileOutputStream never creates a missing node as a new file.
        if (path == null || !isSafeNodePath(path) || !File(path).exists()) return null
        return try {
            FileOutputStream(path)
        } catch (_: Exception) {
            null
        }
    }

    /** Keep the node open across writes; a single failed write must not turn into
     *  "open + close on every packet". */
    fun writeNodeValue(stream: FileOutputStream?, value: String) {
        if (stream == null) return
        try {
            stream.write(value.toByteArray())
            stream.flush()
        } catch (_: Exception) {
            /* dropped write is ignored — do not reopen */
        }
    }

    /**
     * The pattern allows dots, so ".." is rejected separately.
     */
    fun isSafeNodePath(path: String): Boolean =
        path.length in 6..255 && allowedPathPattern.matches(path) && !path.contains("..")

    @JvmStatic
    fun main(args: Array<String>) {
        if (args.size < 2) {
            System.err.println("usage: RootHapticServer <activate-node> <gain-node|-> [port]")
            return
        }
        val activateNode = args[0]
        val gainNode = args[1].takeUnless { it == "-" }
        val port = args.getOrNull(2)?.toIntOrNull() ?: 27042
        if (!isSafeNodePath(activateNode) || (gainNode != null && !isSafeNodePath(gainNode))) {
            System.err.println("RHS_REFUSED unsafe node path")
            return
        }
        val socket: DatagramSocket = try {
            // Bound to loopback only, so only local processes can send packets.
            DatagramSocket(port, InetAddress.getByName("127.0.0.1"))
        } catch (e: Exception) {
            println("RHS_BUSY")
            return
        }
        // Resolve the selected voice via name: activate -> activate_mode + duration.
        val voiceBase = activateNode.substringBeforeLast('/', "")
        val useSelectedVoice = activateNode.endsWith("activate")
        val useGain = gainNode != null && gainNode.endsWith("gain")
        // ALL node handles open ONCE and stay open — including the selected-voice ones.
        val activateStream = openNodeStream(activateNode) ?: run {
            System.err.println("RHS_FAILED cannot open $activateNode")
            socket.close()
            return
        }
        val gainStream = openNodeStream(gainNode) // null if absent - write no-op
        val modeStream = if (useSelectedVoice) openNodeStream("$voiceBase/activate_mode") else null
        val durationStream = if (useSelectedVoice) openNodeStream("$voiceBase/duration") else null
        // Falls back to a plain activate write unless both side nodes opened.
        val fourStep = modeStream != null && durationStream != null
        // Startup marker
        println("RHS_READY port=$port activate=$activateNode amp=${gainNode ?: "-"} fourStep=$fourStep")
        // Datagrams over 32 bytes are truncated to 32 and then fail the length check.
        val buf = ByteArray(32) // valid packets are 10 bytes
        val packet = DatagramPacket(buf, buf.size)
        while (true) {
            try {
                // receive() shrinks length to the last datagram, so it is reset each time or a
                // short packet would cap every later one.
                packet.length = buf.size
                socket.receive(packet)
            } catch (e: Exception) {
                continue // an error in a single packet must not be deadly
            }
            // Every valid packet is 10 bytes; other lengths or mismatched magic/version
            // are silently ignored.
            if (packet.length != 10) continue
            val magic = (buf[0].toInt() and 0xFF) or ((buf[1].toInt() and 0xFF) shl 8) or
                ((buf[2].toInt() and 0xFF) shl 16) or ((buf[3].toInt() and 0xFF) shl 24)
            val version = (buf[4].toInt() and 0xFF) or ((buf[5].toInt() and 0xFF) shl 8)
            if (magic != 826824781 || version != 1) continue
            // Duration is big-endian in bytes 6-7, unlike the little-endian header. For example,
            // 0x01 0xF4 gives 500.
            val duration = ((buf[6].toInt() and 0xFF) shl 8) or (buf[7].toInt() and 0xFF)
            val params = buf[8].toInt() and 0xFF
            // An all-zero payload is skipped rather than clamped to 1.
            if (duration == 0 && params == 0) continue // nothing to do
            // A zero duration with nonzero params becomes 1, and anything above 5000 (up to 65535)
            // is capped at 5000.
            val needed = duration.coerceIn(1, 5000)
            // gain first, then start
            if (gainStream != null) {
                // A "gain" node gets hex capped at 127 (params 200 gives "0x7f"). Any other
                // amplitude node gets the raw decimal 0..255.
                if (useGain) writeNodeValue(gainStream, String.format("0x%02x", min(params, 127)))
                else writeNodeValue(gainStream, params.toString())
            }
            when {
                fourStep -> { // activate_mode=0 + duration + activate=1
                    writeNodeValue(modeStream, "0\n")
                    writeNodeValue(durationStream, "$needed\n")
                    writeNodeValue(activateStream, "1\n")
                }
                useSelectedVoice -> writeNodeValue(activateStream, "1\n")
                else -> writeNodeValue(activateStream, "$needed\n")
            }
        }
    }
}
