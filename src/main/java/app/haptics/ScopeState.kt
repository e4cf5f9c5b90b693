package app.haptics

class ScopeState
