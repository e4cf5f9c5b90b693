package app.haptic

/**
 * Wraps a single scope value so it can be handed on as one object.
 */
class ScopeHolder(val scope: N1.c_2)
