package app.haptic

/** The value a press holds in its state while it lasts. */
class HapticSettings
