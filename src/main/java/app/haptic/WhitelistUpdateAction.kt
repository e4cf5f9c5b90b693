package app.haptic

suspend fun saveWhitelistChange(
    app: LaunchableApp,
    whitelisted: Boolean,
    store: WhitelistRepository
): Unit {
    val pkg = app.packageName
    // only well-formed package names are stored
    if (WhitelistRepository.PACKAGE_NAME_REGEX.matches(pkg)) {
        // A fresh LinkedHashSet keeps the stored order, and a duplicate add or an absent remove
        // changes nothing. Reading and saving under the store's lock keeps a concurrent toggle
        // from saving over this change.
        synchronized(store) {
            val updated = LinkedHashSet(store.state().whitelist).apply {
                if (whitelisted) add(pkg) else remove(pkg)
            }

            store.save("whitelist", updated)
        }
    }
}
