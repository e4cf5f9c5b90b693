/*
 * Lists the app's tabs as plain constants, with no data attached.
 */
package app.haptic

/** The app's tabs, in the order the dock shows them. */
enum class TabKind {
    DASHBOARD,
    SCOPE,
    CONSOLE,
    ABOUT,
}
