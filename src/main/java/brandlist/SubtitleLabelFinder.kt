/*
 * Looks up the subtitle TextView by id under the given root on each call, returning null when the
 * root has no such view.
 */
package brandlist

import android.view.View
import android.widget.TextView

import co.vellezo.offerwall.R

class SubtitleLabelFinder(val rootView: View) : Function0<TextView?> {
    override fun invoke(): TextView? {
        return rootView.findViewById(R.id.lbl_subtitle)
    }
}
