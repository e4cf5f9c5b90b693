/*
 * Looks up the InputMethodManager service from the context of the view in a MultiHolder each time
 * it is invoked. The cast requires holder.value to be a View by then.
 */
package A0

import android.content.Context
import android.view.View
import app.audio.MultiHolder

/** Kind 0: the input method manager of the holder's view, looked up lazily. */
class c_2(@JvmField val kind: Int, @JvmField val holder: MultiHolder) : () -> Any? {
    override fun invoke(): Any? = (holder.value as View).context.getSystemService(Context.INPUT_METHOD_SERVICE)
}
