package app.layout

class PanelInteraction
