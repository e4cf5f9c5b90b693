package app.scroll

class FocusHandler
