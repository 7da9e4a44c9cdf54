/*
 * Holds a brand row's views, each found on first access via lazy.
 */
package brandlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BrandViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val brandMainImage by lazy(BrandMainImageFinder(view))
    val brandIconImage by lazy(BrandIconFinder(view))
    val brandTitle by lazy(BrandTitleFinder(view))
    val brandDescription by lazy(BrandDescriptionFinder(view))

    init {
        // Touching brandIconImage here forces its lookup at construction and hides the icon.
        brandIconImage.visibility = View.GONE
    }
}
