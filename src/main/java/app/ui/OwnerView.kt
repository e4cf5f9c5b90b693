package app.ui

import android.content.Context
import android.view.View
import androidx.compose.runtime.snapshots.SnapshotStateObserver

/** The view hosting a composition; its observer runs change callbacks straight away. */
class OwnerView(context: Context) : View(context) {
    @JvmField
    val snapshotObserver = SnapshotStateObserver { it() }
}
