/*
 * Lazy initializer that finds the image view by id inside the held view.
 */
package app.dispatch2

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import co.vellezo.offerwall.R

class ImageViewProvider(@JvmField val view: View) : Function0<AppCompatImageView> {
    override fun invoke(): AppCompatImageView {
        return view.findViewById(R.id.image)
    }
}
