/*
 * An empty marker class with no state or behaviour.
 */
package graphics

class DrawScopeState
