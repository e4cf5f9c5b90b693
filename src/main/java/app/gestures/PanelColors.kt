package app.gestures

class PanelColors
