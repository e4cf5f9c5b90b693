package app.ui

/** The owner's [view] and the block run when what an observed scope read changes. */
class AndroidOwner(@JvmField val view: OwnerView, @JvmField val invalidateBlock: (ObservedScope) -> Unit)
