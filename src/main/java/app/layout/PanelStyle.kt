package app.layout

class PanelStyle
