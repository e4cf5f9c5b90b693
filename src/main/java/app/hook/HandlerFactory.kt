/*
 * Builds an asynchronous Handler by reflection, and on first use of the object wraps one for the
 * main looper in a LooperDispatcher whose instance is discarded, with any failure swallowed.
 */
package app.hook

import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object HandlerFactory {

    @JvmField
    val ZERO: Int = 0

    @Volatile
    private var choreographer: Choreographer? = null

    init {
        runCatching {
            LooperDispatcher(createAsyncHandler(Looper.getMainLooper()))
        }.getOrNull()
    }

    // Handler.createAsync is looked up reflectively
    @JvmStatic
    fun createAsyncHandler(looper: Looper): Handler {
        val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)

        // The receiver is null because createAsync is static.
        return createAsync.invoke(null, looper) as Handler
    }
}
