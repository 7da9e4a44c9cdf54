/*
 * Finds the brand_icon_image view; the init block in BrandViewHolder forces this lookup at
 * construction to hide the icon.
 */
package brandlist

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import co.vellezo.offerwall.R

internal class BrandIconFinder(private val view: View) : () -> AppCompatImageView {
    override fun invoke(): AppCompatImageView = view.findViewById(R.id.brand_icon_image)
}
