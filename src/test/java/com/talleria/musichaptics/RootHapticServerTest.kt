/*
 * Runs RootHapticServer.main for real against plain files that act as vibrator nodes, kept in a
 * fresh /dev/shm directory. It sends the server UDP packets over loopback and then reads the files
 * back. The server prints its RHS_ status lines to System.out, which captureOutput tees into a
 * shared buffer once for the whole class. startServer polls that buffer for the ready line, and
 * readyLine picks it out by port. The tests cover the four-node write, rejected and clamped
 * packets, a missing gain node, and refusal of bad paths, missing nodes and busy ports.
 */
package com.talleria.musichaptics

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

class RootHapticServerTest {
    companion object {
        private val out = ByteArrayOutputStream()

        @BeforeClass @JvmStatic
        fun captureOutput() {
            val original = System.out
            System.setOut(PrintStream(object : java.io.OutputStream() {
                // Every byte goes to the buffer and on to the real stdout; the lock keeps the
                // server thread's writes apart from printed() reads on the test thread.
                override fun write(b: Int) { synchronized(out) { out.write(b) }; original.write(b) }
            }, true))
        }

        fun printed(): String = synchronized(out) { out.toString() }
    }

    private fun nodeDir(vararg nodes: String): File {
        val dir = File("/dev/shm/rhs-test-${System.nanoTime()}").apply { mkdirs(); deleteOnExit() }
        nodes.forEach { File(dir, it).writeText("") }
        return dir
    }

    /**
     * Binds port 0 so the system picks a free loopback port, then closes the socket and hands the
     * number on.
     */
    private fun freePort(): Int = DatagramSocket(0, InetAddress.getLoopbackAddress()).use { it.localPort }

    /** Runs the real main on its own thread, as the root shell runs it, and waits for RHS_READY. */
    private fun startServer(activate: String, gain: String): Int {
        val port = freePort()
        // A daemon thread, so the serving loop does not keep the JVM alive after the tests end.
        Thread { RootHapticServer.main(arrayOf(activate, gain, port.toString())) }.apply { isDaemon = true }.start()
        val deadline = System.currentTimeMillis() + 5000
        // Polls every 10 ms for up to 5 s, and on timeout fails with everything printed so far.
        while (!printed().contains("RHS_READY port=$port")) {
            check(System.currentTimeMillis() < deadline) { "server did not start: ${printed()}" }
            Thread.sleep(10)
        }
        return port
    }

    /** The RHS_READY line of the server on [port]. */
    private fun readyLine(port: Int): String = printed().lines().first { it.startsWith("RHS_READY port=$port ") }

    /**
     * Bytes 0-3 hold magic little-endian, 4-5 version little-endian, 6-7 duration big-endian, 8
     * params, and byte 9 stays zero; size trims or pads the packet, and each field is written only
     * if its bytes fit. For duration 500, bytes 6 and 7 are 0x01 and 0xF4.
     */
    private fun packet(duration: Int, params: Int, magic: Int = 826824781, version: Int = 1, size: Int = 10): ByteArray {
        val b = ByteArray(size)
        for (i in 0..3) if (i < size) b[i] = (magic shr (8 * i)).toByte()
        if (size > 5) { b[4] = version.toByte(); b[5] = (version shr 8).toByte() }
        if (size > 8) { b[6] = (duration shr 8).toByte(); b[7] = duration.toByte(); b[8] = params.toByte() }
        return b
    }

    private fun send(port: Int, vararg packets: ByteArray) = DatagramSocket().use { s ->
        packets.forEach { s.send(DatagramPacket(it, it.size, InetAddress.getLoopbackAddress(), port)) }
    }

    private fun awaitText(file: File, expected: String) {
        val deadline = System.currentTimeMillis() + 5000
        // Waits up to 5 s for the file to match, then asserts, so a timeout shows the actual text.
        while (file.readText() != expected && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(expected, file.readText())
    }

    @Test
    fun packetsOverLoopbackDriveTheNodesFourStep() {
        // With activate_mode, duration and gain beside activate, the ready line ends
        // fourStep=true.
        val dir = nodeDir("activate", "activate_mode", "duration", "gain")
        val port = startServer("$dir/activate", "$dir/gain")
        assertTrue(readyLine(port).endsWith("fourStep=true"))
        send(port, packet(500, 200))
        awaitText(File(dir, "activate"), "1\n")
        assertEquals("0x7f", File(dir, "gain").readText())
        assertEquals("0\n", File(dir, "activate_mode").readText())
        assertEquals("500\n", File(dir, "duration").readText())
    }

    @Test
    fun invalidPacketsChangeNothingAndDurationIsClamped() {
        val dir = nodeDir("vibrator_on", "amplitude")
        val port = startServer("$dir/vibrator_on", "$dir/amplitude")
        // The first four packets are malformed by length, magic or version; the last three are
        // well formed, with a zero duration and params, a zero duration alone, and a duration
        // above the clamp.
        send(
            port,
            packet(300, 90, size = 9),
            packet(300, 90, size = 11),
            packet(300, 90, magic = 1),
            packet(300, 90, version = 2),
            packet(0, 0),
            packet(0, 40),
            packet(9000, 200),
        )
        // Plain activate writes the clamped duration, the non-"gain" amplitude node takes decimal.
        awaitText(File(dir, "vibrator_on"), "1\n5000\n")
        // 40 and 200 from the last two packets, written in decimal with nothing between them.
        assertEquals("40200", File(dir, "amplitude").readText())
    }

    @Test
    fun activateWithoutSideNodesIsAPlainWriteAndNoGainNodeIsSkipped() {
        val dir = nodeDir("activate", "gain")
        // A gain argument of - means there is no gain node.
        val port = startServer("$dir/activate", "-")
        // Only a gain file sits beside activate, so the four-step mode stays off.
        assertTrue(readyLine(port).endsWith("fourStep=false"))
        send(port, packet(120, 30))
        awaitText(File(dir, "activate"), "1\n")
        assertEquals("the gain node beside it is not written", "", File(dir, "gain").readText())
    }

    @Test
    fun refusesUnsafePathsMissingNodesAndTakenPorts() {
        val err = ByteArrayOutputStream()
        val originalErr = System.err
        System.setErr(PrintStream(err, true))
        try {
            // main runs on the test thread here, so each of these calls has to return instead of
            // serving; stderr is swapped first to catch what they print.
            RootHapticServer.main(arrayOf("/tmp/activate", "-"))
            RootHapticServer.main(arrayOf("/dev/shm/missing-${System.nanoTime()}/activate", "-", freePort().toString()))
        } finally {
            // Restored in finally, so a call that throws does not leave stderr captured.
            System.setErr(originalErr)
        }
        assertTrue(err.toString().contains("RHS_REFUSED"))
        assertTrue(err.toString().contains("RHS_FAILED"))

        DatagramSocket(0, InetAddress.getByName("127.0.0.1")).use { taken ->
            val dir = nodeDir("activate")
            // The socket stays bound while main runs, so the port main is given is already taken.
            RootHapticServer.main(arrayOf("$dir/activate", "-", taken.localPort.toString()))
        }
        // RHS_BUSY goes to stdout, which reaches the tee set up in captureOutput.
        assertTrue(printed().contains("RHS_BUSY"))
    }
}
