/*
 * Short alias for Compose's Density, which converts between dp, sp and pixels.
 */
package G0

typealias b_2 = androidx.compose.ui.unit.Density
