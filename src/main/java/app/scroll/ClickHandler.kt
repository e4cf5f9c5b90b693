package app.scroll

class ClickHandler
