/*
 * Reads and writes the scope file that the hook side parses. load builds a WhitelistStore, which
 * parses the file, and caches the result. state returns that cache or loads once. save filters the
 * packages, rewrites the whole file and replaces the cache, so state reflects the last save
 * without a reread. A separate global holds the launchable apps from the package manager for the
 * scope picker.
 */
package app.haptic

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.File

/**
 * The app side of the scope: the same file the hook side's WhitelistStore reads (a `mode=` line,
 * then one package per line). Saving a scope under a key writes that key as the mode.
 */
class WhitelistRepository(private val file: File = WhitelistStore.scopeFile()) {
    /** A saved scope: "all" or "whitelist", and the packages in it, in saved order. */
    data class Scope(val mode: String, val packages: Set<String>) {
        /**
         * Another name for packages, so callers reading either get the same set.
         */
        val whitelist: Set<String> get() = packages
    }

    @Volatile
    private var current: Scope? = null

    /**
     * Every call rereads the file through a new WhitelistStore and replaces the cached scope, even
     * when one is already held.
     */
    fun load(): Scope {
        val store = WhitelistStore(file)
        return Scope(store.mode, store.packages).also { current = it }
    }

    /**
     * Reads the file only the first time, or after nothing has been loaded or saved.
     */
    fun state(): Scope = current ?: load()

    /** Saves [packages] with [key] ("all" or "whitelist") as the mode. */
    fun save(key: String, packages: Set<String>) {
        // Names that do not match the package pattern are dropped silently. LinkedHashSet keeps
        // the caller's order and removes duplicates.
        val kept = packages.filterTo(LinkedHashSet(), PACKAGE_NAME_REGEX::matches)
        // Creates the files directory first, since writeText fails when the parent is missing.
        file.parentFile?.mkdirs()
        file.writeText(buildString {
            append("# music haptics scope\n")
            append("mode=").append(key).append('\n')
            kept.forEach { append(it).append('\n') }
        })
        // The cache takes the filtered set, so it matches what was written, not what the caller
        // passed in.
        current = Scope(key, kept)
    }

    companion object {
        @JvmField
        val PACKAGE_NAME_REGEX = WhitelistStore.packagePattern
    }
}

/** The installed apps that can be launched, by package; null until [loadInstalledPackageNames] ran. */
val installedPackageNames: MutableState<List<String>?> = mutableStateOf(null)

/** Fills [installedPackageNames] from the package manager's launcher activities. */
fun loadInstalledPackageNames(context: Context): List<String> {
    val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    // The same package appears once per launcher activity, and distinct keeps only its first
    // occurrence in query order.
    val names = context.packageManager.queryIntentActivities(launcher, 0)
        .map { it.activityInfo.packageName }
        .distinct()
    installedPackageNames.value = names
    return names
}
