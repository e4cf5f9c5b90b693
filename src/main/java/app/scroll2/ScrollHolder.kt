package app.scroll2

class ScrollHolder
