package app.haptics

/** The owner of a layout tree, as far as its coordinators ask. */
class AndroidComposeView {
    /** Whether layout bounds are drawn, as the developer option asks. */
    @JvmField
    var showLayoutBounds = false
}
