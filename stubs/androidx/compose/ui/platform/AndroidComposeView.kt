// Stands in for Compose's root view: the holder of the Android views it hosts, with the maps
// between those views and their layout nodes, as a0.SwitchedFunction1's branch 10 releases a view from it; its
// semantics tree, snapshot observer and the stored hover event that the list's merged runnables use.
package androidx.compose.ui.platform

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.node.OwnerSnapshotObserver
import androidx.compose.ui.semantics.SemanticsOwner
import semantics.SemanticsModifierNode

open class AndroidComposeView(context: Context) : FrameLayout(context), p1.Owner {
    val androidViewsHandler: AndroidViewsHandler = AndroidViewsHandler(context).also { addView(it) }

    /** The root of the view's semantics tree. */
    val semanticsOwner = SemanticsOwner(SemanticsModifierNode(View.NO_ID, this))

    /** Observes what the view's scopes read. */
    val snapshotObserver = OwnerSnapshotObserver()

    /** The last hover event, kept until it is sent. */
    @JvmField var e0: MotionEvent? = null

    /** When a hover event was last resent (uptime ms). */
    @JvmField var f0 = 0L

    /** A hover exit is waiting to be sent. */
    @JvmField var k0_3 = false

    /** Sends the stored hover event again. */
    @JvmField val i0 = Runnable { e0?.let { x(it) } }

    /** Sends [event] to the hosted views. */
    fun x(event: MotionEvent): Boolean = super.dispatchGenericMotionEvent(event)

    /** Measures and lays the view out again at its current size. */
    fun n(sendPointerUpdate: Boolean) {
        measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
        layout(left, top, right, bottom)
    }
}

class AndroidViewsHandler(context: Context) : FrameLayout(context) {
    val layoutNodeToHolder = HashMap<Any?, Any?>()
    val holderToLayoutNode = HashMap<Any?, Any?>()
}
