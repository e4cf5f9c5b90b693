/*
 * Composes the panel body: an element drawn by U_2.b, a header row with the "TELEMETRY STREAM"
 * label and the DOWNLOAD and CLEAR texts made clickable with onDownload and onClear, and a box
 * that lists lines. Each node follows the same emit sequence as in LogPanelContent and is closed
 * by composer.p(true). The nesting runs outer node, header row, actions row, then the box with an
 * optional list node inside it.
 */
package app.telemetry

import A.U_2
import A.i0_2
import B1.q_2
import D.*
import P.m_2
import W.P_2
import p.I_2
import p.r_2
import t1.H_2
import t1.INSTANCE

/**
 * Holds the two click callbacks and the lines to show; all three are read on every invoke.
 */
class TelemetryContent(@JvmField val onDownload: B1.a_2, @JvmField val onClear: B1.a_2, @JvmField val lines: List<String>) : q_2<Any?, Any?, Any?, Any?> {
    /**
     * There is no flags-based early return here, so every call composes all nodes.
     */
    override fun invoke(column: Any?, composer: Any?, flags: Any?): Any? {
        composer as D.q_2
        val modifier = P.i_2.a
        val fillModifierRow = androidx.compose.foundation.layout.b_2.h(androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), 0.0f, 0.0f, 0.0f, 8f, 7)
        val center = p.i_2.c
        val alignment = P.a_2.p
        val row = r_2.a(center, alignment, composer, 0)
        val keyHash = composer.P
        val localMap = composer.m()
        val fillModifier = m_2.d(composer, fillModifierRow)
        val nodeFactory = n0.i_2.b
        // Opens the outer node: it is created with nodeFactory when composer.O_3 is set and reused
        // through h0 otherwise. Then measure policy, local map, key hash (only when new or
        // changed) and modifier are applied in that order.
        composer.Y()
        if (composer.O_3) {
            composer.l(nodeFactory)
        } else {
            composer.h0()
        }
        val setMeasurePolicy = n0.i_2.e
        D.d_2.W(setMeasurePolicy, composer, row)
        val setLocalMap = n0.i_2.d
        D.d_2.W(setLocalMap, composer, localMap)
        val setKeyHash = n0.i_2.f
        if (composer.O_3 || composer.K() != keyHash) {
            A.a_2.x(keyHash, composer, keyHash, setKeyHash)
        }
        val setModifier = n0.i_2.c
        D.d_2.W(setModifier, composer, fillModifier)
        composer.U(-1090539270)
        // isDarkTheme picks between two fixed values, and the choice is made again on each pass
        // inside its own group.
        val color = P_2.c(if (FontLoadCallback.isDarkTheme(composer)) 4281874490L else 4291217096L)
        composer.p(false)
        U_2.b(null, 0.5f, color, composer, 48, 1)
        val scrollModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), 32f)
        val paddingModifier = androidx.compose.foundation.layout.b_2.f(scrollModifier, 12f, 0.0f, 2)
        val horizontal = p.i_2.e
        val verticalAlignment = P.a_2.n
        val rowWithPadding = I_2.a(horizontal, verticalAlignment, composer, 54)
        val headerKeyHash = composer.P
        val headerLocalMap = composer.m()
        val fillModifierInner = m_2.d(composer, paddingModifier)
        // This header row node is nested inside the outer node and stays open until the second of
        // the two closing p(true) calls below.
        composer.Y()
        if (composer.O_3) {
            composer.l(nodeFactory)
        } else {
            composer.h0()
        }
        D.d_2.W(setMeasurePolicy, composer, rowWithPadding)
        D.d_2.W(setLocalMap, composer, headerLocalMap)
        if (composer.O_3 || composer.K() != headerKeyHash) {
            A.a_2.x(headerKeyHash, composer, headerKeyHash, setKeyHash)
        }
        D.d_2.W(setModifier, composer, fillModifierInner)
        val textColor = FontLoadCallback.textColor(composer)
        val fontSize = a.a_2.G(10)
        val textStyle = z0.k_2.g
        val fontWeight = z0.q_2.c
        i0_2.b("TELEMETRY STREAM", null, textColor, fontSize, null, textStyle, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199686, 0, 130962)
        val row2 = I_2.a(p.i_2.a, verticalAlignment, composer, 48)
        val actionsKeyHash = composer.P
        val actionsLocalMap = composer.m()
        val fillModifier2 = m_2.d(composer, modifier)
        // This actions row is nested in the header row and holds the DOWNLOAD and CLEAR texts,
        // with an element placed by n0.b0.g between them.
        composer.Y()
        if (composer.O_3) {
            composer.l(nodeFactory)
        } else {
            composer.h0()
        }
        D.d_2.W(setMeasurePolicy, composer, row2)
        D.d_2.W(setLocalMap, composer, actionsLocalMap)
        if (composer.O_3 || composer.K() != actionsKeyHash) {
            A.a_2.x(actionsKeyHash, composer, actionsKeyHash, setKeyHash)
        }
        D.d_2.W(setModifier, composer, fillModifier2)
        val themeColor1 = FontLoadCallback.accentColor
        val themeSize1 = a.a_2.G(10)
        val themeStyle1 = z0.k_2.i
        val padding4 = androidx.compose.foundation.layout.b_2.d(modifier, 4f)
        composer.U(-714419058)
        // The interaction source for DOWNLOAD is remembered under its own group key, so it
        // persists across passes. A new one is made only when the slot holds the D.m_2.a sentinel.
        var downloadSlot = composer.K()
        val empty = D.m_2.a
        if (downloadSlot === empty) {
            downloadSlot = o.i_2()
            composer.e0(downloadSlot)
        }
        val interactionSource = downloadSlot as o.i_2
        composer.p(false)
        val clickModifier = androidx.compose.foundation.a_2.d(padding4, interactionSource, null, false, null, onDownload, 28)
        i0_2.b("DOWNLOAD", clickModifier, themeColor1, themeSize1, null, themeStyle1, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 130960)
        n0.b0.g(composer, androidx.compose.foundation.layout.c_2.h(modifier, 10f))
        val themeSize2 = a.a_2.G(10)
        val padding5 = androidx.compose.foundation.layout.b_2.d(modifier, 4f)
        composer.U(-714402770)
        // CLEAR keeps its own source the same way, in a separate group and slot.
        var clearSlot = composer.K()
        if (clearSlot === empty) {
            clearSlot = o.i_2()
            composer.e0(clearSlot)
        }
        val interactionSource2 = clearSlot as o.i_2
        composer.p(false)
        val clickModifier2 = androidx.compose.foundation.a_2.d(padding5, interactionSource2, null, false, null, onClear, 28)
        i0_2.b("CLEAR", clickModifier2, themeColor1, themeSize2, null, themeStyle1, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 200070, 0, 130960)
        // The first p(true) closes the actions row and the second closes the header row, which
        // leaves the outer node open for the box.
        composer.p(true)
        composer.p(true)
        val heightModifier = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), 140f)
        val paddingModifier2 = androidx.compose.foundation.layout.b_2.e(heightModifier, 12f, 6f)
        val shapeModifier = f0.c_2.F(composer)
        val clipModifier = f0.c_2.R(paddingModifier2, shapeModifier)
        val boxPolicy = r_2.a(center, alignment, composer, 0)
        val boxKeyHash = composer.P
        val boxLocalMap = composer.m()
        val fillModifier4 = m_2.d(composer, clipModifier)
        composer.Y()
        if (composer.O_3) {
            composer.l(nodeFactory)
        } else {
            composer.h0()
        }
        D.d_2.W(setMeasurePolicy, composer, boxPolicy)
        D.d_2.W(setLocalMap, composer, boxLocalMap)
        if (composer.O_3 || composer.K() != boxKeyHash) {
            A.a_2.x(boxKeyHash, composer, boxKeyHash, setKeyHash)
        }
        D.d_2.W(setModifier, composer, fillModifier4)
        // Each branch opens a U group with its own key and closes it with p(false) before the box
        // itself closes.
        if (this.lines.isNotEmpty()) {
            composer.U(-2112257509)
            val scrollCol = r_2.a(p.i_2.g(3f), alignment, composer, 6)
            val listKeyHash = composer.P
            val listLocalMap = composer.m()
            val fillModifier5 = m_2.d(composer, modifier)
            composer.Y()
            if (composer.O_3) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }
            D.d_2.W(setMeasurePolicy, composer, scrollCol)
            D.d_2.W(setLocalMap, composer, listLocalMap)
            if (composer.O_3 || composer.K() != listKeyHash) {
                A.a_2.x(listKeyHash, composer, listKeyHash, setKeyHash)
            }
            D.d_2.W(setModifier, composer, fillModifier5)
            composer.U(-714384432)
            // Every line is composed on each pass, in list order. With 300 lines the loop makes
            // 300 logLine calls, and nothing here limits the count.
            val logLines = this.lines.iterator()
            while (logLines.hasNext()) {
                val line = logLines.next()
                FontLoadCallback.logLine(line, composer, 0)
            }
            // Closing order matters: p(false) ends the loop group, p(true) ends the list node, and
            // p(false) ends the non-empty branch group.
            composer.p(false)
            composer.p(true)
            composer.p(false)
        } else {
            composer.U(-2112031395)
            val color2 = FontLoadCallback.textColor(composer)
            val textSize = a.a_2.G(11)
            // This text is shown in place of the list when lines is empty.
            i0_2.b("[等待遥测数据流...]", androidx.compose.foundation.layout.c_2.b(modifier, 1.0f), color2, textSize, null, null, fontWeight, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 3126, 0, 130992)
            composer.p(false)
        }
        // Closes the box, then the outer node. Together with the earlier closes, every Y in this
        // method has a matching p(true).
        composer.p(true)
        composer.p(true)
        return H_2.INSTANCE
    }
}
