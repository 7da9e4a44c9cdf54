package brandlist

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class BrandViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val brandMainImage by lazy(BrandMainImageFinder(view))
    private val brandIconImage by lazy(BrandIconFinder(view))
    private val brandTitle by lazy(BrandTitleFinder(view))
    private val brandDescription by lazy(BrandDescriptionFinder(view))

    init {
        // Touching the lazy property here forces its lookup at construction; the icon starts
        // hidden.
        brandIconImage.visibility = View.GONE
    }
}
