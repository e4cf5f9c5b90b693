package app.layout

class PanelTypography
