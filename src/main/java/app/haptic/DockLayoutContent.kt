/*
 * Composes a row of dock items under a sliding lens, in one of two layouts picked by which
 * constructor built the instance. Both branches of invoke split the available width evenly among
 * the items, convert that share, and place the lens at the selected item's slot plus the current
 * drag offset. They then emit a container with one box per item, each carrying a drag handler and
 * a tap handler. Each handler is rebuilt only when a key check reports a change or the value read
 * from composer.K() is identical to D.m_2.a; a new one is passed to composer.e0.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.haptic

import D.*
import G0.W
import P.c
import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.input.pointer.SuspendPointerInputElement
import p.a
import t1.INSTANCE

// Variant 0 lays out text tabs under a shadowed lens; variant 1 lays out an icon dock.
class DockLayoutContent : B1.q_2<Any?, Any?, Any?, Any?> {
    /**
     * 0 for the text-tab layout and 1 for the icon dock. Only the constructors set it, and invoke
     * switches on it.
     */
    val variant: Int
    val items: List<Any?>
    /**
     * In variant 0 this is the selected item, compared against items. Variant 1 stores the lens
     * shape here instead and casts it back to u.d_2.
     */
    val selectedKey: Any?
    val offsetState: D.g0_2<Any?>
    /**
     * Its g() value is added to the selected slot's offset to place the lens. In variant 0 a
     * nonzero value also raises the lens shadow.
     */
    val dragOffset: D.j0_2
    val dragState: DragState
    val onTap: B1.l_2<Any?, Any?>
    /**
     * Variant 0 holds a function mapping an item to its label String. Variant 1 holds the selected
     * TabKind, which invoke casts back and compares by identity.
     */
    val labelProvider: Any?

    constructor(
        items: List<Any?>,
        selectedKey: Any?,
        offsetState: D.g0_2<Any?>,
        dragOffset: D.j0_2,
        dragState: DragState,
        onTap: B1.l_2<Any?, Any?>,
        labelProvider: B1.l_2<Any?, Any?>,
    ) {
        variant = 0
        this.items = items
        this.selectedKey = selectedKey
        this.offsetState = offsetState
        this.dragOffset = dragOffset
        this.dragState = dragState
        this.onTap = onTap
        this.labelProvider = labelProvider
    }

    /**
     * Builds variant 1. The parameters land in fields with other names: shape goes to selectedKey
     * and selectedTab goes to labelProvider.
     */
    constructor(
        items: List<Any?>,
        shape: u.d_2,
        selectedTab: TabKind,
        dragOffset: D.j0_2,
        dragState: DragState,
        onTap: B1.l_2<Any?, Any?>,
        offsetState: D.g0_2<Any?>,
    ) {
        variant = 1
        this.items = items
        this.selectedKey = shape
        this.labelProvider = selectedTab
        this.dragOffset = dragOffset
        this.dragState = dragState
        this.onTap = onTap
        this.offsetState = offsetState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (variant) {
            0 -> {
                val scope = p1 as p.q_2
                val composer = p2 as D.q_2
                val changed = (p3 as Number).toInt()
                // If the bits in mask 6 of changed are clear, they are filled with 4 when
                // composer.f(scope) reports a change and with 2 otherwise. The body is skipped for
                // composer.P() only when the result masked with 0x13 equals 18 and composer.B() is
                // true. For example, changed 0 with an unchanged scope gives 2, and 2 and 0x13 is
                // 2, so the body runs. Changed 18 stays 18 and may skip.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed) and 0x13) == 18 && composer.B()) {
                    composer.P()
                } else {
                    val maxWidth = scope.a()
                    // Every item gets an equal share; for example, a maxWidth of 360 with 4 items
                    // gives 90 per tab. The same share is the lens width below.
                    val tabWidth = maxWidth / items.size
                    // The share is converted through the G0.b_2 read from composer.k(o0.h0_2.f),
                    // so every slot offset below is in that converted unit.
                    val tabWidthPx = (composer.k(o0.h0_2.f) as G0.b_2).W(tabWidth)
                    val dragged = offsetState.value
                    // The lens counts as raised while offsetState holds any value or
                    // dragOffset.g() is nonzero. It is flat only when both are at rest.
                    val raised = !(dragged == null && dragOffset.g() == 0.0f)
                    val selected = selectedKey
                    // Start of the selected item's slot: with tabWidthPx 270 and the selection at
                    // index 2, this is 540. If selected is not in items, indexOf returns -1 and
                    // the offset becomes -270, one slot before the first.
                    val baseOffset = tabWidthPx * items.indexOf(selected)
                    // The target is the slot start plus the live drag offset, so the lens follows
                    // a drag and goes back to the slot when dragOffset.g() is 0.
                    val lensOffset = l.h_2.a(dragOffset.g() + baseOffset, l.e_2.l(0.85f, 400.0f, null, 4), "LensOffset", composer)
                    composer.U(-1530651809)
                    val lensChanged = composer.f(lensOffset)
                    var offsetFn: Any? = composer.K()
                    val empty = D.m_2.a
                    // A new StateOffset is built only when composer.f(lensOffset) reports a change
                    // or the slot is still empty. Otherwise the stored one is reused.
                    if (lensChanged || offsetFn === empty) {
                        offsetFn = StateOffset(lensOffset, 1)
                        composer.e0(offsetFn)
                    }
                    val offsetLambda = offsetFn as B1.l_2<Any?, Any?>
                    composer.p(false)
                    // The lens is positioned by the offset lambda and sized to exactly one tab
                    // share, so it covers one item at a time.
                    val lensModifier = androidx.compose.foundation.layout.c_2.h(
                        androidx.compose.foundation.layout.b_2.a(offsetLambda),
                        tabWidth,
                    ).c(androidx.compose.foundation.layout.c_2.b)
                    // Elevation is 6 while raised and 0 at rest. Both shadow colors are derived
                    // from DockColors.accent, with factors 0.4 and 0.3.
                    val elevation = if (raised) 6f else 0f
                    val radius = 8f
                    val shadowShape = u.e_2.a(radius)
                    val accent = DockColors.accent
                    // The lens fill depends on Palette.isDark. The same radius of 8 is used both
                    // for the shadow shape and for the outer K0.a_2.k call.
                    p.m_2.a(
                        androidx.compose.foundation.a_2.b(
                            K0.a_2.k(
                                K0.a_2.K(lensModifier, elevation, shadowShape, W.v_2.b(0.4f, accent), W.v_2.b(0.3f, accent)),
                                u.e_2.a(radius),
                            ),
                            if (Palette.isDark(composer)) W.P_2.c(4282927178L) else W.v_2.c,
                            W.P_2.a,
                        ),
                        composer,
                        0,
                    )
                    val fillMax: FillElement = androidx.compose.foundation.layout.c_2.c
                    val columnPolicy = p.I_2.a(p.i_2.a, P.a_2.m, composer, 0)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnModifier = P.m_2.d(composer, fillMax)
                    val columnFactory = n0.i_2.b
                    // composer.Y() starts the container. A node comes from columnFactory only when
                    // composer.O_3 is set; otherwise composer.h0() is called. The matching
                    // composer.p(true) follows the item loop.
                    composer.Y()
                    if (composer.O_3) {
                        composer.l(columnFactory)
                    } else {
                        composer.h0()
                    }
                    // The policy, locals and modifier are written through D.d_2.W on every pass.
                    D.d_2.W(n0.i_2.e, composer, columnPolicy)
                    D.d_2.W(n0.i_2.d, composer, columnLocals)
                    val columnSetHash = n0.i_2.f
                    // The compound hash is written only for a new node or when the stored value
                    // differs from columnHash.
                    if (composer.O_3 || composer.K() != columnHash) {
                        A.a_2.x(columnHash, composer, columnHash, columnSetHash)
                    }
                    D.d_2.W(n0.i_2.c, composer, columnModifier)
                    composer.U(-1036998375)
                    // Each item gets its own box with drag input, tap input and a label; the index
                    // is not used.
                    items.forEachIndexed { _, item ->
                        val cellModifier = p.K_2.a().c(androidx.compose.foundation.layout.c_2.b)
                        composer.U(-154733590)
                        // TabDragHandler captures baseOffset, tabWidthPx, items and selected when
                        // it is built, so all of them are keys. A change in any of them, or in
                        // dragState or onTap, builds a new handler.
                        val keysChanged = composer.h(item) or composer.c(baseOffset) or composer.c(tabWidthPx) or composer.h(items) or composer.h(selected)
                        val dragState = this.dragState
                        val stateChanged = keysChanged or composer.h(dragState)
                        val onTap = this.onTap
                        val dragChanged = stateChanged or composer.f(onTap)
                        var dragHandler: Any? = composer.K()
                        val offsetState = this.offsetState
                        if (dragChanged || dragHandler === empty) {
                            val dragOffset = this.dragOffset
                            dragHandler = TabDragHandler(item, offsetState, baseOffset, tabWidthPx, items, selected, dragState, onTap, dragOffset, null)
                            composer.e0(dragHandler)
                        }
                        val dragBlock = dragHandler as B1.p_2<Any?, Any?, Any?>
                        composer.p(false)
                        // Keyed on the handler, so a touch after the selection moved runs the one
                        // built for it.
                        val draggable = h0.A_2.a(cellModifier, dragBlock, dragBlock)
                        composer.U(-154692185)
                        // Offsets and the list are not keys here because DockItemTapHandler takes
                        // only the item, offsetState, payload, dragState and onTap.
                        val tapChanged = composer.h(item) or composer.h(selected) or composer.h(dragState) or composer.f(onTap)
                        var tapHandler: Any? = composer.K()
                        if (tapChanged || tapHandler === empty) {
                            // In this variant the payload is the selected item itself, which
                            // DockItemTapHandler hands on to TabTapCallback.
                            tapHandler = DockItemTapHandler(item, offsetState, selected, dragState, onTap, null)
                            composer.e0(tapHandler)
                        }
                        val tapBlock = tapHandler as B1.p_2<Any?, Any?, Any?>
                        composer.p(false)
                        // Keyed on the tap handler and "tap", so the tap block restarts whenever the
                        // handler is rebuilt, and it runs separately from the drag block.
                        val tappable = draggable.c(SuspendPointerInputElement(tapBlock, "tap", tapBlock, 4))
                        // Each item box repeats the container's sequence: Y, then a node from the
                        // factory or h0, then the writes. The hash step is keyed by the box's own
                        // boxHash.
                        val boxPolicy = p.m_2.e(P.a_2.h, false)
                        val boxHash = composer.P
                        val boxLocals = composer.m()
                        val boxModifier = P.m_2.d(composer, tappable)
                        val boxFactory = n0.i_2.b
                        composer.Y()
                        if (composer.O_3) {
                            composer.l(boxFactory)
                        } else {
                            composer.h0()
                        }
                        D.d_2.W(n0.i_2.e, composer, boxPolicy)
                        D.d_2.W(n0.i_2.d, composer, boxLocals)
                        val boxSetHash = n0.i_2.f
                        if (composer.O_3 || composer.K() != boxHash) {
                            A.a_2.x(boxHash, composer, boxHash, boxSetHash)
                        }
                        D.d_2.W(n0.i_2.c, composer, boxModifier)
                        // labelProvider must return a String for every item; otherwise the cast
                        // throws a ClassCastException during composition.
                        val label = (labelProvider as B1.l_2<Any?, Any?>).invoke(item) as String
                        val fontSize = a.a_2.G(13)
                        // Selection is found by equality here, whereas variant 1 compares TabKind
                        // by identity. The selected item gets weight z0.k_2.h and the others
                        // z0.k_2.f.
                        val weight = if (item == selected) z0.k_2.h else z0.k_2.f
                        val color: Long
                        // Each color branch opens a group with its own composer.U key. Both are
                        // closed by the single composer.p(false) that follows.
                        if (item == selected) {
                            composer.U(2145256618)
                            color = Palette.selectedContent(composer)
                        } else {
                            composer.U(2145257228)
                            color = Palette.unselectedContent(composer)
                        }
                        composer.p(false)
                        // Only the label, color, font size 13 and weight vary between items. Every
                        // other argument is passed as null, zero or false.
                        A.i0_2.b(
                            label, null, color, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 3072, 0, 131026,
                        )
                        composer.p(true)
                    }
                    // Closes the forEach group opened with key -1036998375; the composer.p(true)
                    // after it pairs with the container's composer.Y().
                    composer.p(false)
                    composer.p(true)
                }
                return t1.H_2.INSTANCE
            }
            else -> {
                val scope = p1 as p.q_2
                val composer = p2 as D.q_2
                val changed = (p3 as Number).toInt()
                // Same restart check as variant 0 but inverted, so the layout sits in the if
                // branch and the composer.P() path in the else branch.
                if (((if ((changed and 6) == 0) changed or (if (composer.f(scope)) 4 else 2) else changed) and 0x13) != 18 || !composer.B()) {
                    val maxWidth = scope.a()
                    val tabWidth = maxWidth / items.size
                    val tabWidthPx = (composer.k(o0.h0_2.f) as G0.b_2).W(tabWidth)
                    // The selected slot is the first pair whose first element is the same TabKind
                    // instance as labelProvider. With no match the index is -1, and the lens sits
                    // one slot left of the first item.
                    val selectedIndex = items.indexOfFirst { (it as t1.p_2<*, *>).first === labelProvider as TabKind }
                    val baseOffset = tabWidthPx * selectedIndex
                    val lensOffset = l.h_2.a(dragOffset.g() + baseOffset, l.e_2.l(0.85f, 400.0f, null, 4), "DockLensOffset", composer)
                    composer.U(-2013398044)
                    val lensChanged = composer.f(lensOffset)
                    var offsetFn: Any? = composer.K()
                    val empty = D.m_2.a
                    if (lensChanged || offsetFn === empty) {
                        offsetFn = StateOffset(lensOffset, 2)
                        composer.e0(offsetFn)
                    }
                    val offsetLambda = offsetFn as B1.l_2<Any?, Any?>
                    composer.p(false)
                    // Unlike variant 0, this lens has no shadow. Its shape is the one passed in as
                    // shape and stored in selectedKey.
                    p.m_2.a(
                        androidx.compose.foundation.a_2.b(
                            K0.a_2.k(
                                androidx.compose.foundation.layout.c_2.h(
                                    androidx.compose.foundation.layout.b_2.a(offsetLambda),
                                    tabWidth,
                                ).c(androidx.compose.foundation.layout.c_2.b),
                                selectedKey as u.d_2,
                            ),
                            if (Palette.isDark(composer)) W.P_2.c(4282927178L) else W.v_2.c,
                            W.P_2.a,
                        ),
                        composer,
                        0,
                    )
                    val fillMax: FillElement = androidx.compose.foundation.layout.c_2.c
                    val rowPolicy = p.I_2.a(p.i_2.a, P.a_2.m, composer, 0)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowModifier = P.m_2.d(composer, fillMax)
                    val rowFactory = n0.i_2.b
                    composer.Y()
                    if (composer.O_3) {
                        composer.l(rowFactory)
                    } else {
                        composer.h0()
                    }
                    D.d_2.W(n0.i_2.e, composer, rowPolicy)
                    D.d_2.W(n0.i_2.d, composer, rowLocals)
                    val rowSetHash = n0.i_2.f
                    if (composer.O_3 || composer.K() != rowHash) {
                        A.a_2.x(rowHash, composer, rowHash, rowSetHash)
                    }
                    D.d_2.W(n0.i_2.c, composer, rowModifier)
                    composer.U(167224666)
                    // Each entry must be a pair of TabKind to a pair of a label String and a
                    // c0.e_2 icon; any other shape fails a cast.
                    for (entry in items) {
                        val pair = entry as t1.p_2<*, *>
                        val tab = pair.component1() as TabKind
                        val labelAndIcon = pair.component2() as t1.p_2<*, *>
                        val label = labelAndIcon.component1() as String
                        val icon = labelAndIcon.component2() as c0.e_2
                        val selectedTab = labelProvider as TabKind
                        val isSelected: Boolean
                        // The comparison is by identity, so an equal but distinct TabKind instance
                        // does not count as selected.
                        if (selectedTab === tab) {
                            isSelected = true
                        } else {
                            isSelected = false
                        }
                        composer.U(167228019)
                        // Selected items target DockColors.accent and the others the unselected
                        // palette color. The name DockInk_$label gives each item's k.T_2.a call a
                        // distinct label.
                        val inkTarget = if (isSelected) DockColors.accent else Palette.unselectedContent(composer)
                        composer.p(false)
                        val ink = k.T_2.a(inkTarget, l.e_2.l(0.9f, 350.0f, null, 4), "DockInk_$label", composer, 0, 8)
                        val plain = P.i_2.a
                        val cellModifier = p.K_2.a().c(androidx.compose.foundation.layout.c_2.b)
                        composer.U(173445732)
                        // These are the same keys as variant 0's drag handler, with tab and
                        // selectedTab in place of item and selected. A change in any of them
                        // builds a new DockDragHandler.
                        val keysChanged = composer.f(tab) or composer.c(baseOffset) or composer.c(tabWidthPx) or composer.f(items) or composer.f(selectedTab)
                        val dragState = this.dragState
                        val stateChanged = keysChanged or composer.h(dragState)
                        val onTap = this.onTap
                        val dragChanged = stateChanged or composer.f(onTap)
                        var dragHandler: Any? = composer.K()
                        val offsetState = this.offsetState
                        if (dragChanged || dragHandler === empty) {
                            val dragOffset = this.dragOffset
                            val created = DockDragHandler(tab, offsetState, baseOffset, tabWidthPx, items, selectedTab, dragState, onTap, dragOffset, null)
                            composer.e0(created)
                            dragHandler = created
                        }
                        val dragBlock = dragHandler as B1.p_2<Any?, Any?, Any?>
                        composer.p(false)
                        val draggable = h0.A_2.a(cellModifier, dragBlock, dragBlock)
                        composer.U(173484948)
                        // The tap keys include the Boolean isSelected rather than the selected
                        // tab, since that Boolean is what the tap handler receives as payload.
                        val tapChanged = composer.f(tab) or composer.g(isSelected) or composer.h(dragState) or composer.f(onTap)
                        var tapHandler: Any? = composer.K()
                        if (tapChanged || tapHandler === empty) {
                            // The payload here is isSelected, so the tap callback gets whether
                            // this tab is the selected one rather than the selected item.
                            tapHandler = DockItemTapHandler(tab, offsetState, isSelected, dragState, onTap, null)
                            composer.e0(tapHandler)
                        }
                        val tapBlock = tapHandler as B1.p_2<Any?, Any?, Any?>
                        composer.p(false)
                        val tappable = draggable.c(SuspendPointerInputElement(tapBlock, "tap", tapBlock, 4))
                        val boxPolicy = p.m_2.e(P.a_2.h, false)
                        val boxHash = composer.P
                        val boxLocals = composer.m()
                        val boxModifier = P.m_2.d(composer, tappable)
                        val nodeFactory = n0.i_2.b
                        composer.Y()
                        if (composer.O_3) {
                            composer.l(nodeFactory)
                        } else {
                            composer.h0()
                        }
                        val setPolicy = n0.i_2.e
                        D.d_2.W(setPolicy, composer, boxPolicy)
                        val setLocals = n0.i_2.d
                        D.d_2.W(setLocals, composer, boxLocals)
                        val setHash = n0.i_2.f
                        if (composer.O_3 || composer.K() != boxHash) {
                            A.a_2.x(boxHash, composer, boxHash, setHash)
                        }
                        val setModifier = n0.i_2.c
                        D.d_2.W(setModifier, composer, boxModifier)
                        val centered = P.a_2.q
                        // A nested column with alignment P.a_2.q holds the icon and the label. It
                        // reuses nodeFactory, setPolicy, setLocals and setHash fetched for the
                        // box.
                        val columnPolicy = p.r_2.a(p.i_2.c, centered, composer, 48)
                        val columnHash = composer.P
                        val columnLocals = composer.m()
                        val columnModifier = P.m_2.d(composer, plain)
                        composer.Y()
                        if (composer.O_3) {
                            composer.l(nodeFactory)
                        } else {
                            composer.h0()
                        }
                        D.d_2.W(setPolicy, composer, columnPolicy)
                        D.d_2.W(setLocals, composer, columnLocals)
                        if (composer.O_3 || composer.K() != columnHash) {
                            A.a_2.x(columnHash, composer, columnHash, setHash)
                        }
                        D.d_2.W(setModifier, composer, columnModifier)
                        // The icon and the text read the same ink value, so they change color
                        // together.
                        val inkColor = ink.value.value.toLong()
                        A.H_2.a(icon, label, androidx.compose.foundation.layout.c_2.g(plain, 20f), inkColor, composer, 384, 0)
                        // Every label here uses size 10 and weight z0.k_2.h, selected or not; only
                        // the ink color marks the selection.
                        A.i0_2.b(
                            label, null, ink.value.value.toLong(), a.a_2.G(10), null, z0.k_2.h, null, 0L, null,
                            null, 0L, 0, false, 1, 0, null, null, composer, 199680, 3072, 122834,
                        )
                        // The first composer.p(true) pairs with the nested column's composer.Y(),
                        // the second with the item box's.
                        composer.p(true)
                        composer.p(true)
                    }
                    // Closes the item loop group opened with key 167224666; the composer.p(true)
                    // after it pairs with the row's composer.Y().
                    composer.p(false)
                    composer.p(true)
                } else {
                    // Skip path taken when the restart check matches 18 and composer.B() is true.
                    composer.P()
                }
                return t1.H_2.INSTANCE
            }
        }
    }
}
