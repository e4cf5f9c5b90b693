/*
 * Lets ripple factories declare DelegatableNode under the name w_2.
 */
package z

typealias w_2 = androidx.compose.ui.node.DelegatableNode
