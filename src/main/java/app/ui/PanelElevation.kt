package app.ui

class PanelElevation
