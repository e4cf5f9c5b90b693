/*
 * Composes a panel whose header, made clickable with onToggle, holds an indicator whose layer
 * block comes from scrollState, a "Log" label and an expand icon fed by progress, with colors
 * chosen through FontLoadCallback.isDarkTheme. The body, TelemetryContent, is passed together with
 * visible and two transition values to androidx.compose.animation.a_2.c. Each layout node is
 * emitted with the same sequence of composer calls, and every Y is matched by a later p(true), so
 * a node must be added or removed together with its closing call.
 */
package app.telemetry

import A.i0_2
import B1.p_2
import D.*
import D.Z0_2
import P.m_2
import W.P_2
import W.v_2
import k.a
import l.H_2
import p.I_2
import p.K_2
import p.r_2
import t1.INSTANCE

class LogPanelContent(@JvmField val onToggle: B1.a_2, @JvmField val visible: Boolean, @JvmField val scrollState: H_2, @JvmField val progress: Z0_2, @JvmField val onDownloadAction: B1.a_2, @JvmField val onClearAction: B1.a_2, @JvmField val logLines: List<String>) : p_2<Any?, Any?, Any?> {

    override fun invoke(composer: Any?, flags: Any?): Any? {
        composer as D.q_2
        // The body runs unless the low two bits of flags equal 2 and composer.B() returns true; in
        // that case only composer.P() is called.
        if (((flags as Number).toInt() and 3) != 2 || !composer.B()) {

            val modifier = P.i_2.a
            val panelModifier = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
            val easing = l.B_2.b
            val animatedPanelModifier = androidx.compose.animation.b_2.a(panelModifier, l.e_2.m(250, 0, easing, 2))

            val boxPolicy = r_2.a(p.i_2.c, P.a_2.p, composer, 0)
            val keyHash = composer.P
            val localMap = composer.m()
            val fillPanelModifier = m_2.d(composer, animatedPanelModifier)
            val nodeFactory = n0.i_2.b
            // Opens the outer node: it is created with nodeFactory when composer.O_3 is set and
            // reused through h0 otherwise. Then measure policy, local map, key hash and modifier
            // are applied in that order, and the key hash is written only when O_3 is set or the
            // stored value differs.
            composer.Y()
            if (composer.O_3) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }

            val setMeasurePolicy = n0.i_2.e
            D.d_2.W(setMeasurePolicy, composer, boxPolicy)
            val setLocalMap = n0.i_2.d
            D.d_2.W(setLocalMap, composer, localMap)
            val setKeyHash = n0.i_2.f
            if (composer.O_3 || composer.K() != keyHash) {
                A.a_2.x(keyHash, composer, keyHash, setKeyHash)
            }

            val setModifier = n0.i_2.c
            D.d_2.W(setModifier, composer, fillPanelModifier)

            // Clickable header row
            val panelHeaderParent = androidx.compose.foundation.layout.c_2.b(modifier, 1.0f)
            val paddedPanelHeaderParent = androidx.compose.foundation.layout.c_2.d(panelHeaderParent, 48f)
            val paddedPanelHeaderState = androidx.compose.foundation.layout.b_2.f(paddedPanelHeaderParent, 16f, 0.0f, 2)

            // This is a remembered slot: the interaction source is created once, when the slot
            // holds the D.m_2.a sentinel, and reused on later passes. The U and p(false) pair must
            // stay balanced.
            composer.U(-1431282958)
            var headerSlot = composer.K()
            val empty = D.m_2.a
            if (headerSlot === empty) {
                headerSlot = o.i_2()
                composer.e0(headerSlot)
            }
            val interactionSource = headerSlot as o.i_2
            composer.p(false)

            val clickPanelHeaderModifier = androidx.compose.foundation.a_2.d(paddedPanelHeaderState, interactionSource, null, false, null, onToggle, 28)
            val verticalAlignment = P.a_2.n
            val headerRowPolicy = I_2.a(p.i_2.a, verticalAlignment, composer, 48)

            val headerKeyHash = composer.P
            val headerLocalMap = composer.m()
            val headerModifier = m_2.d(composer, clickPanelHeaderModifier)

            composer.Y()
            if (composer.O_3) {
                composer.l(nodeFactory)
            } else {
                composer.h0()
            }

            D.d_2.W(setMeasurePolicy, composer, headerRowPolicy)
            D.d_2.W(setLocalMap, composer, headerLocalMap)
            if (composer.O_3 || composer.K() != headerKeyHash) {
                A.a_2.x(headerKeyHash, composer, headerKeyHash, setKeyHash)
            }
            D.d_2.W(setModifier, composer, headerModifier)

            val headerLabelModifier = androidx.compose.foundation.layout.c_2.g(modifier, 8f)
            composer.U(-1013382848)
            val scrollState = this.scrollState
            val scrollReference = composer.f(scrollState)
            var layerBlockSlot = composer.K()
            // The layer block is rebuilt when composer.f reports a different scrollState or the
            // slot is empty, so the indicator follows the scrollState passed in.
            if (scrollReference || layerBlockSlot === empty) {
                layerBlockSlot = StateAlphaBlock(scrollState)
                composer.e0(layerBlockSlot)
            }
            val onValueChange = layerBlockSlot as B1.l_2<Any?, Any?>
            composer.p(false)

            p.m_2.a(androidx.compose.foundation.a_2.b(K0.a_2.k(androidx.compose.ui.graphics.a_2.a(headerLabelModifier, onValueChange), u.e_2.a(4f)), FontLoadCallback.indicatorColor, P_2.a), composer, 0)

            composer.U(-751187147)
            val textColor = P_2.c(if (FontLoadCallback.isDarkTheme(composer)) 4294967295L else 4278190080L)
            composer.p(false)
            val textSize = a.a_2.G(15)
            val textWeight = z0.k_2.h
            i0_2.b("Log", androidx.compose.foundation.layout.b_2.h(modifier, 10f, 0.0f, 0.0f, 0.0f, 14), textColor, textSize, null, textWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199734, 0, 131024)
            n0.b0.g(composer, K_2.a())

            // progress is read as a Number on each pass, and its Float value drives the expand
            // icon.
            val progressValue = (progress.value as Number).toFloat()
            composer.U(1893749607)
            val progressColor = v_2.b(0.6f, P_2.c(if (FontLoadCallback.isDarkTheme(composer)) 4293651445L else 4282137667L))
            composer.p(false)
            FontLoadCallback.expandIcon(progressValue, progressColor, androidx.compose.foundation.layout.c_2.g(modifier, 16f), composer, 384)
            // Closes the header node; the outer node stays open until the final p(true).
            composer.p(true)

            // Expand and collapse transitions for the telemetry section
            val expandSpec = l.e_2.m(250, 0, easing, 2)
            val expandFrom = P.a_2.m
            val progressTransitionInOut1 = k.F_2.a(expandSpec, expandFrom, 12).a(k.F_2.b(l.e_2.m(200, 0, null, 6), 2))
            val progressTransitionInOut2 = k.F_2.d(l.e_2.m(250, 0, l.B_2.c, 2), expandFrom, 12).a(k.F_2.c(l.e_2.m(180, 0, null, 6), 2))

            // The body lambda is keyed by -1807178215 and captures the panel's download action,
            // its clear action and its logLines.
            val collapseBlock = L.u_2.b(-1807178215, TelemetryContent(this.onDownloadAction, this.onClearAction, this.logLines), composer)
            androidx.compose.animation.a_2.c(this.visible, null, progressTransitionInOut1, progressTransitionInOut2, null, collapseBlock, composer, 1572870)

            composer.p(true)
            return t1.H_2.INSTANCE
        }
        composer.P()
        return t1.H_2.INSTANCE
    }
}
