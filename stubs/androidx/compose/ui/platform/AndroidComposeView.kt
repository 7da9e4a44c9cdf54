// Stands in for Compose's root view: the holder of the Android views it hosts, with the maps
// between those views and their layout nodes, as a0.w0_2's branch 10 releases a view from it.
package androidx.compose.ui.platform

import android.content.Context
import android.widget.FrameLayout

open class AndroidComposeView(context: Context) : FrameLayout(context), p1.j0_2 {
    val androidViewsHandler: AndroidViewsHandler = AndroidViewsHandler(context).also { addView(it) }
}

class AndroidViewsHandler(context: Context) : FrameLayout(context) {
    val layoutNodeToHolder = HashMap<Any?, Any?>()
    val holderToLayoutNode = HashMap<Any?, Any?>()
}
