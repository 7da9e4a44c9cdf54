// Stands in for the in-app module's native view engine (its widget builders are not in the tree):
// a native campaign's view is its primary container, an empty layout of the container's id.
package views

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import core.model.SdkInstance
import zn.PayloadData
import zn.PayloadMeta
import zn.ViewCreationMeta

class NativeViewBuilder(
    val context: Context,
    val sdkInstance: SdkInstance,
    val payload: PayloadData,
    val viewCreationMeta: ViewCreationMeta
) {
    lateinit var inAppView: RelativeLayout

    /** The view of the campaign's primary widget, once made; none here. */
    var primaryView: View? = null

    fun createContainer(container: PayloadMeta): RelativeLayout {
        val layout = RelativeLayout(context)
        layout.id = container.id + 20000
        return layout
    }
}
