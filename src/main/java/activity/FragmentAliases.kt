/*
 * BackEventCompat here is just the platform android.window.BackEvent, with no wrapper around it.
 */
package activity

typealias BackEventCompat = android.window.BackEvent
