/*
 * Returns the activity's R.id.ao_web_root view on each call, or null if the layout lacks it.
 */
package app.web

import android.view.View
import co.vellezo.offerwall.R
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity

class WebRootProvider(val activity: VellezoOfwWebActivity) : () -> Any? {
    override fun invoke(): Any? = activity.findViewById<View>(R.id.ao_web_root)
}
