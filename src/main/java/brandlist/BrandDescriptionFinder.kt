/*
 * Finds the brand_description text view; BrandViewHolder wraps it in lazy so the lookup runs once.
 */
package brandlist

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import co.vellezo.offerwall.R

internal class BrandDescriptionFinder(private val view: View) : () -> AppCompatTextView {
    override fun invoke(): AppCompatTextView = view.findViewById(R.id.brand_description)
}
