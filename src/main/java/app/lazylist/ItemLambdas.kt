package app.lazylist

/** The item content functions a provider is built with. */
class ItemLambdas
