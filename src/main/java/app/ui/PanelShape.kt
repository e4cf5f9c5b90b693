package app.ui

class PanelShape
