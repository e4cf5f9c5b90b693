/*
 * Parses the scope file line by line through a parser that fills a mode holder and a package set.
 * reload then publishes both through volatile fields. Construction already loads the file, and
 * reload can be called again to pick up changes. isInScope answers per package from the last
 * loaded state.
 */
package app.haptic

import android.os.Environment
import app.hook.ActionLambda
import com.talleria.musichaptics.MainHook
import java.io.File
import kotlin.jvm.internal.Ref

/**
 * The scope the settings app saves, as the hook side reads it: a text file with a `mode=` line
 * ("all" or "whitelist"), one package per line and `#` comments (parsed by ActionLambda kind 10).
 * A missing or unreadable file is an empty whitelist.
 */
class WhitelistStore(private val file: File = scopeFile()) {
    @Volatile
    var mode: String = "whitelist"
        private set

    @Volatile
    var packages: Set<String> = emptySet()
        private set

    init {
        reload()
    }

    fun reload(): WhitelistStore {
        // The mode starts as "whitelist", so a file without a mode line gives a whitelist with
        // whatever packages it lists.
        val mode = Ref.ObjectRef<String>().apply { element = "whitelist" }
        val packages = LinkedHashSet<String>()
        val parser = ActionLambda(mode, 10, packages)
        // runCatching swallows read errors. Lines parsed before a failure still count, and a
        // missing file leaves the defaults.
        runCatching { if (file.isFile) file.readLines().forEach { parser.invoke(it) } }
        // A fresh set is assigned on each reload, so a reader holding the old set never sees it
        // change partway through.
        this.mode = mode.element
        this.packages = packages
        return this
    }

    /**
     * Mode "all" matches every package, so the list is ignored in that mode.
     */
    fun isInScope(packageName: String): Boolean = mode == "all" || packageName in packages

    companion object {
        @JvmField
        val packagePattern = Regex("^[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)+$")

        /** The module's own files dir under the data directory (ANDROID_DATA, /data on a phone). */
        @JvmStatic
        fun scopeFile(): File = File(Environment.getDataDirectory(), "data/${MainHook.MODULE_PACKAGE}/files/scope.txt")
    }
}
